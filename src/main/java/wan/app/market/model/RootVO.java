/*
 * Top-level wrapper holding a single ResultEntryVO, null until set.
 */
package wan.app.market.model;

public class RootVO {
    private ResultEntryVO result;

	public ResultEntryVO getResult() {
		return result;
	}

	public void setResult(ResultEntryVO result) {
		this.result = result;
	}

}

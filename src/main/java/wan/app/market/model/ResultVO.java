package wan.app.market.model;

/**
 * The result every request hands back: returnCode "0" is success, "1" a connection error, "2"
 * any other error and "3" a wrong device clock. returnObj and returnList carry the data.
 */
public class ResultVO<T> {
	private String returnCode;
	private String returnMsg;
	private T returnObj;
	private T returnList;

	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
	public T getReturnObj() {
		return returnObj;
	}
	public void setReturnObj(T returnObj) {
		this.returnObj = returnObj;
	}
	public T getReturnList() {
		return returnList;
	}
	public void setReturnList(T returnList) {
		this.returnList = returnList;
	}
}

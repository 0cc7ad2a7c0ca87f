/*
 * Declares three callbacks: comment list, player stat change, recommendation.
 */
package wan.app.kbo;

public interface JavascriptCallback {
	public void gotoCommentList();
	public void changeStatPlayer(String statsType, String type, String order, String position);
	public void doRecommend();
}

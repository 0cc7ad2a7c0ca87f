/*
 * Fetches the pre-game preview for one baseball game and turns it into a single PrevBean for the
 * UI. exec builds a background task once and runs it: the NaverBean's "key=value&..." parameters
 * become a JSON object, the JSON is wrapped in a fixed byte header on both sides, and the result
 * is sent through the application's MyRestService. The JSON response carries an encoded payload,
 * which is decoded through changeData, Base64 and hex into a second JSON object. That object fills
 * the bean's game fields and its player, result, schedule, bullpen and news lists. The outcome is
 * wrapped in a ResultVO with a return code, checked by setErrorCheck and handed to the subclass's
 * resultPostExecute.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.NewsBean;
import wan.app.market.model.PrevBatterBean;
import wan.app.market.model.PrevBean;
import wan.app.market.model.PrevGameBullPenPitcherVO;
import wan.app.market.model.PrevGameRunVS;
import wan.app.market.model.PrevGameSimpleGameVO;
import wan.app.market.model.PrevPitcherBean;
import wan.app.market.model.PrevVsGamesBean;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.UrlConnectException;

/**
 * Subclasses supply resultPostExecute to consume the parsed preview; request building, decoding
 * and parsing all live here.
 */
public abstract class NaverPrevDataServiceImpl extends BaseService{

	/**
	 * Built lazily by the first exec call and kept for the life of this service, so later exec
	 * calls reuse the same task object.
	 */
	private AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>> task;

	/**
	 * Context and dialog go to BaseService; the task reads them back through getmContext and
	 * getProgressDialog, and mContext's application context provides the REST client.
	 */
	public NaverPrevDataServiceImpl(Context context,ProgressDialog dialog) {
		super(context, dialog);
	}

	/**
	 * Entry point: the first element of bean supplies the query parameters, and the result reaches
	 * resultPostExecute only after the background work and the error check finish.
	 */
	public void exec(final NaverBean... bean) {

		// The anonymous task is created only once, so its behaviour is fixed by the first call.
		if(task==null) {

			task = new AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>>(getmContext(), getProgressDialog()) {
				
				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(NaverBean... b) throws Exception {
					
					ResultVO<List<IUrlUseBean>> result = new ResultVO<List<IUrlUseBean>>();
					List<IUrlUseBean> itemforecastlist = new ArrayList<IUrlUseBean>();
					// The list is attached before any work starts, so on an early failure the
					// caller still gets a non-null, empty list.
					result.setReturnList(itemforecastlist);
					
					try {
						
						// Only b[0] is used; an empty array throws here and ends as return code
						// "2".
						NaverBean param = b[0];
						
						JSONObject json = new JSONObject();
						String result_data = null;
						// A null parameter string throws here and is reported through the outer
						// catch as code "2".
						String param_str = param.getParams();
						String[] params = param_str.split("&");
						if(params != null) {
							for (String pair : params) {
								try {
									// For "team=LG&gameId=20" this puts team:"LG" and gameId:"20";
									// a pair with no "=" throws and is skipped, "a=1=2" keeps only
									// "1", and a repeated key keeps the last value.
									json.put(pair.split("=")[0], pair.split("=")[1]);
								} catch (Exception e) {}
							}
						}
						
						byte[] header_bytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x04, 0x02};
						// The same header bytes are placed both before and after the JSON text,
						// and the combined string is what gets sent.
						String json_str = new String(header_bytes) + json.toString() + new String(header_bytes);
						TypedString str = new TypedString(json_str);
						
						MyRestService restService = ((ApplicationController)NaverPrevDataServiceImpl.this.mContext.getApplicationContext()).getRestService();
						// getStringByResponse turns the REST response into text; a
						// UrlConnectException from this step ends in the code "1" branch.
						String json_data_enc = getStringByResponse(restService.getVodList(getUrl2(), str));
						
						PrevPitcherBean starterBean;			//선발투수
						PrevBatterBean batterBean;				//타자
						PrevVsGamesBean awayGameBean;			//어웨이 최근경기
						PrevVsGamesBean homeGameBean;			//홈 최근경기
						PrevVsGamesBean previousPrevVsGamesBean;// 최근맞대결
						PrevGameRunVS gameRunVs;
						PrevGameSimpleGameVO nextGameBean;
						NewsBean newsBean;
						
						
						// Filled in place by the parsing below; only setters this code reaches are
						// applied, so fields whose parsing failed keep whatever PrevBean starts
						// with.
						PrevBean data = new PrevBean();
						
						// All lists start empty and are attached to data after parsing whether or
						// not parsing succeeds, so consumers never see null lists from this
						// method.
						List<PrevVsGamesBean> previousVsGamesList = new LinkedList<PrevVsGamesBean>() ;			//최근맞대결
						List<PrevVsGamesBean> awayTeamPreviousGamesList = new LinkedList<PrevVsGamesBean>();	//어웨이 최근경기
						List<PrevVsGamesBean> homeTeamPreviousGamesList = new LinkedList<PrevVsGamesBean>();	//홈 최근경기
						List<PrevGameSimpleGameVO> awNextList = new LinkedList<PrevGameSimpleGameVO>();			//어웨이팀 다음경기일정
						List<PrevGameSimpleGameVO> hmNExtList = new LinkedList<PrevGameSimpleGameVO>();			//홈 다음경기일정
						List<PrevGameRunVS> vsList = new LinkedList<PrevGameRunVS>();							//최근 맞대결 
						List<PrevGameRunVS> awRunList = new LinkedList<PrevGameRunVS>();
						List<PrevGameRunVS> hmRunList = new LinkedList<PrevGameRunVS>();
						List<PrevGameBullPenPitcherVO> awayBullPenList = new LinkedList<PrevGameBullPenPitcherVO>();	//어웨이팀 구원투수
						List<PrevGameBullPenPitcherVO> hmBullPenList = new LinkedList<PrevGameBullPenPitcherVO>();		//홈팀 구원투수
						List<NewsBean> newsList = new LinkedList<NewsBean>();									// 뉴스
						List<PrevBatterBean> awayBatterList = new LinkedList<PrevBatterBean>();					//어웨이 타자
						List<PrevBatterBean> hmBatterList = new LinkedList<PrevBatterBean>();					//홈 타자
						List<PrevPitcherBean> awayTeamStarterBeanList = new LinkedList<PrevPitcherBean>();		//어웨이 선발
						
						List<PrevPitcherBean> homeTeamStarterBeanList = new LinkedList<PrevPitcherBean>();
						List<PrevGameBullPenPitcherVO> awayFirstRecordsList = new LinkedList<PrevGameBullPenPitcherVO>();
						List<PrevGameBullPenPitcherVO> homeFirstRecordsList = new LinkedList<PrevGameBullPenPitcherVO>();
						
						// An empty or null response skips parsing entirely; the bean is still
						// returned with empty lists and code "0".
						if(json_data_enc == null || json_data_enc.length() <= 0) {
						}else{
							
							try {
								
								// Trimmed so surrounding whitespace or line breaks in the response
								// do not break the JSON parser.
								json_data_enc = json_data_enc.trim();
								JSONObject json_enc = new JSONObject(json_data_enc);
								// use_yn, date, data, dx and do must all be present; getString
								// throws on a missing key, which jumps to the catch near the end
								// and leaves every list empty.
								String openYN = json_enc.getString("use_yn");
								// The date value is read only to require its presence; it is not
								// stored.
								json_enc.getString("date");
								String resultData = json_enc.getString("data");
								String dx = json_enc.getString("dx");
								String d =json_enc.getString("do");
								
								// Only a use_yn of "1", in any letter case, sends the payload
								// through changeData with dx and do; any other value uses the data
								// string as it came.
								result_data = openYN.equalsIgnoreCase("1") ? changeData(resultData, dx, d) : resultData;
								// The decoded Base64 bytes are read as a hex string, converted to
								// raw bytes and then read as UTF-8, which yields the JSON text
								// parsed next.
								result_data = new String(hexToByteArray(new String(Base64.decode(result_data, Base64.DEFAULT))), "utf-8");
								
								JSONObject  jsons = new JSONObject(result_data);
								
								// One try covers all the game-level fields, so a failure such as a
								// non-integer gameSeq leaves every field after it unset while list
								// parsing still goes on.
								try {
									// 리그 이름
									data.setLeagueName(jsons.isNull("leagueName") ? "kbo" : jsons.getString("leagueName"));
									// 경기 번호
									data.setGameSeq(jsons.isNull("gameSeq") ? -1 : jsons.getInt("gameSeq"));
									// 게임 년
									data.setGameYear(jsons.isNull("gameYear") ? "" : jsons.getString("gameYear"));
									// 경기 날짜, 경기장 , 원정, 홈, 다움,네이버 url, 투표 번호
									data.setGameDate(jsons.isNull("gameDate") ? "" : jsons.getString("gameDate"));
									// Missing or JSON-null values become an empty string here;
									// leagueName falls back to "kbo" and gameSeq to -1 instead.
									data.setGameTime(jsons.isNull("gameTime") ? "" : jsons.getString("gameTime"));
									data.setStadium(jsons.isNull("stadium") ? "" : jsons.getString("stadium"));
									data.setHmName(jsons.isNull("hmName") ? "" : jsons.getString("hmName"));
									data.setAwName(jsons.isNull("awName") ? "" : jsons.getString("awName"));
									data.setLinkUrlDaum(jsons.isNull("linkUrlDaum") ? "" : jsons.getString("linkUrlDaum"));
									data.setLinkUrlNaver(jsons.isNull("linkUrlNaver") ? "" : jsons.getString("linkUrlNaver"));
									data.setAwWinRate(jsons.isNull("awWinRate") ? "" : jsons.getString("awWinRate"));
									data.setHmWinRate(jsons.isNull("hmWinRate") ? "" : jsons.getString("hmWinRate"));
									data.setAwDowWinRate(jsons.isNull("awDowWinRate") ? "" : jsons.getString("awDowWinRate"));
									data.setHmDowWinRate(jsons.isNull("hmDowWinRate") ? "" : jsons.getString("hmDowWinRate"));
									data.setVoteId(jsons.isNull("voteId") ? "" : jsons.getString("voteId"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// The next seven arrays (batters, starter stats, head-to-head and
								// recent results) are read with getJSONArray and no null check, so
								// if one is absent the outer catch ends parsing there and lists
								// filled before it are kept.
								JSONArray array; 
								
								array = jsons.getJSONArray("awBatters");
								// Each element is parsed in its own try, so one malformed entry is
								// dropped without affecting the others.
								for (int i = 0; i < array.length (); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										batterBean = new PrevBatterBean();
										batterBean.setName(aray1.getString("name"));
										batterBean.setAb(aray1.getString("ab"));
										batterBean.setHit(aray1.getString("hit"));
										batterBean.setHr(aray1.getString("hr"));
										batterBean.setRbi(aray1.getString("rbi"));
										batterBean.setObp(aray1.getString("obp"));
										// The JSON key avg is stored through setHra.
										batterBean.setHra(aray1.getString("avg"));
										awayBatterList.add(batterBean);
									} catch (Exception e) {
									}
								}
								
								array = jsons.getJSONArray("hmBatters");
								for (int i = 0; i < array.length(); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										batterBean = new PrevBatterBean();
										batterBean.setName(aray1.getString("name"));
										batterBean.setAb(aray1.getString("ab"));
										batterBean.setHit(aray1.getString("hit"));
										batterBean.setHr(aray1.getString("hr"));
										batterBean.setRbi(aray1.getString("rbi"));
										batterBean.setObp(aray1.getString("obp"));
										batterBean.setHra(aray1.getString("avg"));
										hmBatterList.add(batterBean);
									} catch (Exception e) {
									}
								}
								
								// Starter pitching stats for the away side; gameCnt and the other
								// counts stay strings, and only runCnt is read as an int.
								array = jsons.getJSONArray("awGsStats");
								for (int i = 0; i < array.length(); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										starterBean = new PrevPitcherBean();
										awayTeamStarterBeanList.add(starterBean);
										starterBean.setInn(aray1.getString("inn"));
										starterBean.setW(aray1.getString("winCnt"));
										starterBean.setS(aray1.getString("saveCnt"));
										starterBean.setEra(aray1.getString("era"));
										starterBean.setL(aray1.getString("loseCnt"));
										starterBean.setKk(aray1.getString("soCnt"));
										starterBean.setBb(aray1.getString("bbCnt"));
										starterBean.setRecord(aray1.getString("recordKind"));
										starterBean.setGameCount(aray1.getString("gameCnt"));
										// runCnt is optional; when present it must be numeric, or
										// getInt throws and the entry goes no further.
										if(aray1.has("runCnt")){
											starterBean.setRunCnt(aray1.getInt("runCnt"));
										}
									} catch (Exception e) {
									}
								}
								
								
								array = jsons.getJSONArray("hmGsStats");
								for (int i = 0; i < array.length(); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										starterBean = new PrevPitcherBean();
										starterBean.setInn(aray1.getString("inn"));
										starterBean.setW(aray1.getString("winCnt"));
										starterBean.setS(aray1.getString("saveCnt"));
										starterBean.setEra(aray1.getString("era"));
										starterBean.setL(aray1.getString("loseCnt"));
										starterBean.setKk(aray1.getString("soCnt"));
										starterBean.setBb(aray1.getString("bbCnt"));
										starterBean.setRecord(aray1.getString("recordKind"));
										starterBean.setGameCount(aray1.getString("gameCnt"));
										if(aray1.has("runCnt")){
											starterBean.setRunCnt(aray1.getInt("runCnt"));
										}
										// Added only after every field above parsed, so a home
										// starter entry with a missing key is left out of the
										// list.
										homeTeamStarterBeanList.add(starterBean);
									} catch (Exception e) {
									}
								}
								
								// Starter profile for the away pitcher; if any key is missing, the
								// setters after it are skipped, but earlier ones keep their
								// values.
								try{
									JSONObject obj = jsons.getJSONObject("awGsInfo");
									data.setAway_name(obj.getString("playerName"));
									data.setAway_backnum(obj.getString("backNum"));
									data.setAway_height(obj.getString("tall"));
									data.setAway_weight(obj.getString("kg"));
									data.setAway_birth(obj.getString("birth"));
									data.setAway_hitType(obj.getString("pitcherHand"));
									data.setAway_pCode(obj.getString("playerId"));
								}catch (Exception e) {
								}
								
								// Same profile fields for the home starter, stored in the home_*
								// properties.
								try{
									JSONObject obj = jsons.getJSONObject("hmGsInfo");
									data.setHome_name(obj.getString("playerName"));
									data.setHome_backnum(obj.getString("backNum"));
									data.setHome_height(obj.getString("tall"));
									data.setHome_weight(obj.getString("kg"));
									data.setHome_birth(obj.getString("birth"));
									data.setHome_hitType(obj.getString("pitcherHand"));
									data.setHome_pCode(obj.getString("playerId"));
								}catch (Exception e) {
									
								}
								
								// Head-to-head results between the two teams; unlike the
								// recent-games arrays, resultInfo is not read here.
								array = jsons.getJSONArray("vsLatlyResult");
								for (int i = 0; i < array.length(); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										previousPrevVsGamesBean = new PrevVsGamesBean();
										previousPrevVsGamesBean.setaCode(aray1.getString("awCode"));
										previousPrevVsGamesBean.sethCode(aray1.getString("hmCode"));
										previousPrevVsGamesBean.setaName(aray1.getString("awName"));
										previousPrevVsGamesBean.setaScore(aray1.getString("awScore"));
										previousPrevVsGamesBean.setGdate(aray1.getString("gameDate"));
										previousPrevVsGamesBean.sethScore(aray1.getString("hmScore"));
										previousPrevVsGamesBean.sethName(aray1.getString("hmName"));
										previousVsGamesList.add(previousPrevVsGamesBean);
									} catch (Exception e) {
									}
								}
								
								// Team codes and the away side's win, draw and lose counts sit on
								// the top-level object; a missing key stops the rest of this block
								// only.
								try {
									data.setaCode(jsons.getString("awCode"));
									data.setAw(jsons.getString("win"));
									data.setAd(jsons.getString("draw"));
									data.setAl(jsons.getString("lose"));
									data.sethCode(jsons.getString("hmCode"));
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Recent games of the away team, including a resultInfo string per
								// game.
								array = jsons.getJSONArray("awLatlyResult");
								for (int i = 0; i < array.length(); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										awayGameBean = new PrevVsGamesBean();
										awayGameBean.setaName(aray1.getString("awName"));
										awayGameBean.setaScore(aray1.getString("awScore"));
										awayGameBean.setGdate(aray1.getString("gameDate"));
										awayGameBean.sethScore(aray1.getString("hmScore"));
										awayGameBean.sethName(aray1.getString("hmName"));
										awayGameBean.setaCode(aray1.getString("awCode"));
										awayGameBean.sethCode(aray1.getString("hmCode"));
										awayGameBean.setResult(aray1.getString("resultInfo"));
										awayTeamPreviousGamesList.add(awayGameBean);
									} catch (Exception e) {
									}
								}
								
								array = jsons.getJSONArray("hmLatlyResult");
								for (int i = 0; i < array.length(); i++) {
									try {
										JSONObject aray1 = array.getJSONObject (i);
										homeGameBean = new PrevVsGamesBean();
										homeGameBean.setaName(aray1.getString("awName"));
										homeGameBean.setaScore(aray1.getString("awScore"));
										homeGameBean.setGdate(aray1.getString("gameDate"));
										homeGameBean.sethScore(aray1.getString("hmScore"));
										homeGameBean.sethName(aray1.getString("hmName"));
										homeGameBean.setaCode(aray1.getString("awCode"));
										homeGameBean.sethCode(aray1.getString("hmCode"));
										homeGameBean.setResult(aray1.getString("resultInfo"));
										homeTeamPreviousGamesList.add(homeGameBean);
									} catch (Exception e) {
									}
								}
								
								// From here on each array is optional: an absent or JSON-null key
								// is skipped and its list stays empty.
								if(!jsons.isNull("awNext")){
									array = jsons.getJSONArray("awNext");
									for (int i = 0; i < array.length(); i++) {
										try {
											nextGameBean = new PrevGameSimpleGameVO();
											JSONObject aray1 = array.getJSONObject (i);
											nextGameBean.setGameId(aray1.getString("gameId"));
											nextGameBean.setDate(aray1.getString("date"));
											nextGameBean.setStadium(aray1.getString("stadium"));
											nextGameBean.setVsName(aray1.getString("vsName"));
											awNextList.add(nextGameBean);
										} catch (Exception e) {
										}
									}
								}
								
								// Same shape as awNext, parsed into the home team's schedule list.
								if(!jsons.isNull("hmNext")){
									array = jsons.getJSONArray("hmNext");
									PrevGameSimpleGameVO prevGameSimpleGameVO = null;
									for (int i = 0; i < array.length(); i++) {
										try {
											prevGameSimpleGameVO = new PrevGameSimpleGameVO();
											JSONObject aray1 = array.getJSONObject (i);
											prevGameSimpleGameVO.setGameId(aray1.getString("gameId"));
											prevGameSimpleGameVO.setDate(aray1.getString("date"));
											prevGameSimpleGameVO.setStadium(aray1.getString("stadium"));
											prevGameSimpleGameVO.setVsName(aray1.getString("vsName"));
											hmNExtList.add(prevGameSimpleGameVO);
										} catch (Exception e) {
										}
									}
								}
								
								// Run summaries share one bean type across vsRun, awRun and hmRun;
								// failures in an entry are printed and the entry is dropped.
								if(!jsons.isNull("vsRun")){										
									array = jsons.getJSONArray("vsRun");
									for (int i = 0; i < array.length(); i++) {
										try {
											gameRunVs = new PrevGameRunVS();
											JSONObject  aray1 = array.getJSONObject (i);
											gameRunVs.setDate(aray1.getString("date"));
											gameRunVs.setStadium(aray1.getString("stadium"));
											gameRunVs.setAwayRun(aray1.getString("awayRun"));
											gameRunVs.setHomeRun(aray1.getString("homeRun"));
											gameRunVs.setRd(aray1.getString("rd"));
											gameRunVs.setSum(aray1.getString("sum"));
											vsList.add(gameRunVs);
											
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								if(!jsons.isNull("awRun")){										
									array = jsons.getJSONArray("awRun");
									for (int i = 0; i < array.length(); i++) {
										try {
											gameRunVs = new PrevGameRunVS();
											JSONObject  aray1 = array.getJSONObject (i);
											gameRunVs.setDate(aray1.getString("date"));
											gameRunVs.setStadium(aray1.getString("stadium"));
											gameRunVs.setAwayRun(aray1.getString("awayRun"));
											gameRunVs.setHomeRun(aray1.getString("homeRun"));
											gameRunVs.setRd(aray1.getString("rd"));
											gameRunVs.setSum(aray1.getString("sum"));
											awRunList.add(gameRunVs);
											
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								if(!jsons.isNull("hmRun")){										
									array = jsons.getJSONArray("hmRun");
									for (int i = 0; i < array.length(); i++) {
										try {
											gameRunVs = new PrevGameRunVS();
											JSONObject  aray1 = array.getJSONObject (i);
											gameRunVs.setDate(aray1.getString("date"));
											gameRunVs.setStadium(aray1.getString("stadium"));
											gameRunVs.setAwayRun(aray1.getString("awayRun"));
											gameRunVs.setHomeRun(aray1.getString("homeRun"));
											gameRunVs.setRd(aray1.getString("rd"));
											gameRunVs.setSum(aray1.getString("sum"));
											hmRunList.add(gameRunVs);
											
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								// Recent relief pitcher lines for the away team; every field, whip
								// included, is kept as a string.
								if(!jsons.isNull("awBullpens")){
									array = jsons.getJSONArray("awBullpens");
									for (int i = 0; i < array.length(); i++) {
										try {
										
											PrevGameBullPenPitcherVO bullPen = new PrevGameBullPenPitcherVO();
											JSONObject  aray1 = array.getJSONObject (i);
											bullPen.setDate(aray1.getString("date"));
											bullPen.setPlayerId(aray1.getString("playerId"));
											bullPen.setName(aray1.getString("name"));
											bullPen.setInn(aray1.getString("inn"));
											bullPen.setVsTeamName(aray1.getString("vsTeamName"));
											bullPen.setHit(aray1.getString("hit"));
											bullPen.setHr(aray1.getString("hr"));
											bullPen.setRun(aray1.getString("run"));
											bullPen.setEr(aray1.getString("er"));
											bullPen.setWhip(aray1.getString("whip"));
											awayBullPenList.add(bullPen);
											
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								if(!jsons.isNull("hmBullpens")){
									array = jsons.getJSONArray("hmBullpens");
									for (int i = 0; i < array.length(); i++) {
										try {
											PrevGameBullPenPitcherVO bullPen = new PrevGameBullPenPitcherVO();
											JSONObject  aray1 = array.getJSONObject (i);
											
											bullPen.setDate(aray1.getString("date"));
											bullPen.setPlayerId(aray1.getString("playerId"));
											bullPen.setName(aray1.getString("name"));
											bullPen.setInn(aray1.getString("inn"));
											bullPen.setVsTeamName(aray1.getString("vsTeamName"));
											bullPen.setHit(aray1.getString("hit"));
											bullPen.setHr(aray1.getString("hr"));
											bullPen.setRun(aray1.getString("run"));
											bullPen.setEr(aray1.getString("er"));
											bullPen.setWhip(aray1.getString("whip"));
											hmBullPenList.add(bullPen);
											
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								
								// linkUrl, writer, writeDate and providerName map to link,
								// journalist, time and media on NewsBean.
								if(!jsons.isNull("news")){										
									array = jsons.getJSONArray("news");
									for (int i = 0; i < array.length(); i++) {
										try {
											newsBean = new NewsBean();
											JSONObject aray1 = array.getJSONObject (i);
											newsBean.setLink(aray1.getString("linkUrl"));
											newsBean.setLinkType(aray1.getString("linkType"));
											newsBean.setJournalist(aray1.getString("writer"));
											newsBean.setThumbnailUrl(aray1.getString("thumbnailUrl"));
											newsBean.setTitle(aray1.getString("title"));
											newsBean.setTime(aray1.getString("writeDate"));
											newsBean.setMedia(aray1.getString("providerName"));
											newsList.add(newsBean);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								// awayFirstRecords and homeFirstRecords reuse the bullpen bean and
								// read the same ten keys.
								if(!jsons.isNull("awayFirstRecords")) {
									array = jsons.getJSONArray("awayFirstRecords");
									for(int i = 0; i < array.length(); i++) {
										try {
											PrevGameBullPenPitcherVO vo = new PrevGameBullPenPitcherVO();
											JSONObject object = array.getJSONObject(i);
											
											vo.setDate(object.getString("date"));
											vo.setPlayerId(object.getString("playerId"));
											vo.setName(object.getString("name"));
											vo.setInn(object.getString("inn"));
											vo.setVsTeamName(object.getString("vsTeamName"));
											vo.setHit(object.getString("hit"));
											vo.setHr(object.getString("hr"));
											vo.setRun(object.getString("run"));
											vo.setEr(object.getString("er"));
											vo.setWhip(object.getString("whip"));
											
											awayFirstRecordsList.add(vo);
										} catch(Exception e) {
											e.printStackTrace();
										}
									}
								}
								
								if(!jsons.isNull("homeFirstRecords")) {
									array = jsons.getJSONArray("homeFirstRecords");
									for(int i = 0; i < array.length(); i++) {
										try {
											PrevGameBullPenPitcherVO vo = new PrevGameBullPenPitcherVO();
											JSONObject object = array.getJSONObject(i);
											
											vo.setDate(object.getString("date"));
											vo.setPlayerId(object.getString("playerId"));
											vo.setName(object.getString("name"));
											vo.setInn(object.getString("inn"));
											vo.setVsTeamName(object.getString("vsTeamName"));
											vo.setHit(object.getString("hit"));
											vo.setHr(object.getString("hr"));
											vo.setRun(object.getString("run"));
											vo.setEr(object.getString("er"));
											vo.setWhip(object.getString("whip"));
											
											homeFirstRecordsList.add(vo);
										} catch(Exception e) {
											e.printStackTrace();
										}
									}
								}
								
							} catch(Exception e) {
								// Any decoding or required-key failure lands here and is only
								// printed, so the method still goes on to return the bean with
								// code "0".
								e.printStackTrace();
							}
						}
						
						// The lists are attached even when parsing stopped early, so any entries
						// collected before the failure still reach the UI.
						data.setAwayBattersStatsOnOpponentList(awayBatterList);		//어웨이팀 타자 기록
						data.setHomeBattersStatsOnOpponentList(hmBatterList);		//홈팀 타자 기록
						data.setAwayStarterList(awayTeamStarterBeanList);			//어웨이팀 선발투수기록
						data.setHomeStarterList(homeTeamStarterBeanList);			//홈팀 선발투수 기록
						data.setPreviousVsGamesList(previousVsGamesList);			// 맞대결전적
						data.setAwayTeamPreviousGamesList(awayTeamPreviousGamesList);//최근 어웨이 경기
						data.setHomeTeamPreviousGamesList(homeTeamPreviousGamesList);// 최근 홈 경기
						data.setAwNext(awNextList);			//어웨이팀 다음경기일정
						data.setHmNext(hmNExtList);			//홈 팀 다음 경기일정
						data.setVsRun(vsList);				// 양팀 맞대결
						data.setAwRun(awRunList);
						data.setHmRun(hmRunList);
						data.setAwBullpens(awayBullPenList);// 어웨이팀 최근 구원투수 성적
						data.setHmBullpens(hmBullPenList);	//홈팀 최근 구원투수 성적
						data.setNews(newsList);				//뉴스
						data.setAwayFirstRecords(awayFirstRecordsList);
						data.setHomeFirstRecords(homeFirstRecordsList);
						
						// On this path the returned list holds exactly one PrevBean.
						itemforecastlist.add(data);
						result.setReturnList(itemforecastlist);
						// Code "0" means the request completed; it does not guarantee that every
						// section parsed.
						result.setReturnCode("0");
						
					} catch(UrlConnectException ce) {
						ce.printStackTrace();
						result.setReturnCode("1");
						result.setReturnMsg(ce.getMessage());
					} catch(Exception e) {
						e.printStackTrace();
						result.setReturnCode("2");
						result.setReturnMsg(e.getLocalizedMessage());
					}
					
					return result;
				}
				
				// Runs after the background work with its ResultVO; the subclass callback fires
				// only when setErrorCheck returns false for the code and message.
				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
				
					if(!setErrorCheck(result.getReturnCode(), result.getReturnMsg()))
						resultPostExecute(result);
				}

			};
		}
		
		// Exceptions from starting the task are printed and not rethrown, so a failed start
		// produces no callback at all.
		try {
			task.runAsyncTask(bean);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the ResultVO whose returnList holds the single PrevBean on success; called only
	 * after setErrorCheck has returned false.
	 */
	protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
}

/*
 * Fetches one live baseball game's scoreboard in the background and hands the parsed result to a
 * subclass. exec builds a single reusable task on first use. Its background step sends the request
 * fields as JSON, decodes the response, and fills one ScoreBoardBean with inning scores, RHEB,
 * other games, both teams' pitchers and batters, play events, the count, the bases, chat fields
 * and live text grouped by inning. The post step passes the return code and message to
 * setErrorCheck and calls the abstract resultPostExecute only when that returns false. Return
 * codes are "0" on success or an empty reply, "1" on a connection failure and "2" on any other
 * failure.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.GameEventVO;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.LineUpBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.ScoreBoardBean;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.UrlConnectException;

/**
 * Subclasses supply resultPostExecute. They start a request by calling exec with a NaverBean whose
 * params string holds the request fields.
 */
public abstract class SocreBoardServiceImpl extends BaseService {
	/**
	 * Created lazily by the first exec call and reused by every later call, so the context and
	 * dialog captured on that first call stay in use.
	 */
	private AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>> task;

	public SocreBoardServiceImpl(Context context, ProgressDialog dialog) {
		super(context, dialog);
	}

	/**
	 * Only params[0] is read. Any exception thrown while starting the task is printed and
	 * swallowed, so the caller gets no signal.
	 */
	public void exec(NaverBean... params) {
		if (task == null) {
			task = new AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>>(
					getmContext(), getProgressDialog()) {

				// resultPostExecute runs only when setErrorCheck returns false for this code and
				// message.
				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result)
						throws Exception {
					// 에러처리
					if (!setErrorCheck(result.getReturnCode(),
							result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(
						NaverBean... params) throws Exception {

					// The result starts with an empty list attached, so callers get a non-null
					// list even when parsing fails.
					ResultVO<List<IUrlUseBean>> result = new ResultVO<List<IUrlUseBean>>();
					List<IUrlUseBean> voList = new ArrayList<IUrlUseBean>();
					result.setReturnList(voList);

					try {
						// If exec was called with no params, this throws, which the outer catch
						// turns into return code "2".
						NaverBean voInput = (NaverBean) params[0];

						MyRestService rest = ((ApplicationController) mContext
								.getApplicationContext()).getRestService();

						// 보낼 바디를 생성한다.
						JSONObject jObj = new JSONObject();

						// The params are split into name and value pairs. For example
						// "gameId=77&inn=5" becomes {"gameId":"77","inn":"5"}, with every value
						// stored as a string. A token without "=" throws inside the inner try and
						// is skipped. For "a=b=c" only "b" is kept. A repeated name keeps its last
						// value.
						String reportTimp[] = voInput.getParams().split("&");
						if (reportTimp != null) {
							for (String tmpParam : reportTimp) {
								try {
									jObj.put(tmpParam.split("=")[0],
											tmpParam.split("=")[1]);
								} catch (Exception e) {
								}
							}
						}

						// 바디 앞뒤에 붙일 고정 바이트
						byte[] add = new byte[9];
						add[0] = 0x00;
						add[1] = 0x00;
						add[2] = 0x00;
						add[3] = 0x00;
						add[4] = 0x00;
						add[5] = 0x01;
						add[6] = 0x00;
						add[7] = 0x04;
						add[8] = 0x02;

						// The same nine-byte sequence is placed both before and after the JSON
						// text. It is turned into a String with the platform default charset.
						String bodyStr = new String(add) + jObj.toString()
								+ new String(add);

						TypedString body = new TypedString(bodyStr);

						// 통신한다.
						String result1 = getStringByResponse(rest.getVodList(
								getUrl2(), body));

						// A null or whitespace-only reply skips all parsing and returns code "0"
						// with an empty list.
						if (result1 != null && result1.trim().length() > 0) {
							JSONObject jObjInput = new JSONObject(result1);

							String use_yn = jObjInput.getString("use_yn");
							String data = jObjInput.getString("data");
							String dx = jObjInput.getString("dx");
							String doStr = jObjInput.getString("do");

							// When use_yn is "1" (any case), data is first passed through
							// changeData along with dx and do. Otherwise it is decoded as it is.
							// Decoding then runs Base64, reads the result as a hex string,
							// converts that to bytes and reads them as UTF-8 JSON.
							data = "1".equalsIgnoreCase(use_yn) ? changeData(
									data, dx, doStr) : data;

							String data1 = new String(
									hexToByteArray(new String(Base64.decode(
											data, Base64.DEFAULT))), "utf-8");

							JSONObject jObj1 = new JSONObject(data1);
							// The four scoreBoard arrays and otherGames are required. A missing
							// one throws and ends the whole parse with code "2".
							JSONObject scoreBoard = jObj1
									.getJSONObject("scoreBoard"); // 스코어보드

							// in박스 스코어
							JSONArray hmScores = scoreBoard
									.getJSONArray("hmScores");
							// 어웨이 in박스 스코어
							JSONArray awScores = scoreBoard
									.getJSONArray("awScores");
							// 홈팀 RHEB
							JSONArray hmHreb = scoreBoard
									.getJSONArray("hmHreb");
							// 어웨이 RHEB
							JSONArray awHreb = scoreBoard
									.getJSONArray("awHreb");
							// 다른게임의 정보
							JSONArray otherGames = jObj1
									.getJSONArray("otherGames");

							ScoreBean score;
							int otherSize = otherGames.length();

							List<ScoreBean> ScoreBeanList = new ArrayList<ScoreBean>();

							// Each other game is parsed in its own try block. A game missing any
							// required key is logged and dropped, and the rest are kept.
							for (int i = 0; i < otherSize; i++) {
								try {
									JSONObject other = otherGames
											.getJSONObject(i);
									score = new ScoreBean();

									// gameSeq is optional. A value that is not an int is ignored,
									// leaving the bean's default.
									if (!other.isNull("gameSeq")) {
										try {
											score.setGameSeq(other.getInt("gameSeq"));
										} catch (Exception e) {
										}
									}

									score.setAwayTeamName(other
											.getString("awName"));
									score.setHomeTeamName(other
											.getString("hmName"));
									score.setGameId(other.getString("gameId"));
									score.setVsStr(other.getString("innInfo"));
									score.setStatusCode(other
											.getInt("statusCode"));
									score.sethScore(other.getInt("hmScore"));
									score.setaScore(other.getInt("awScore"));
									score.setsDate(other.getString("gameDate"));
									score.setgTime(other.getString("gameTime"));
									// leagueName falls back to "kbo" when it is absent or JSON
									// null.
									score.setLeagueName(other.isNull("leagueName") ? "kbo"
											: other.getString("leagueName"));

									score.setAwayTeamCode(other
											.getString("awCode"));
									score.setHomeTeamCode(other
											.getString("hmCode"));

									JSONArray baseArr = other
											.getJSONArray("base");

									// Each of the three base entries becomes "1" when non-empty
									// and "" when empty, so ["Lee","",""] becomes {"1","",""}. A
									// base array with fewer than three entries throws, and the
									// game is dropped.
									String baseInfo[] = { (!"".equals(baseArr
											.getString(0)) ? "1" : ""),
											(!"".equals(baseArr.getString(1)) ? "1"
													: ""),
											(!"".equals(baseArr.getString(2)) ? "1"
													: "") };
									score.setBaseInfo(baseInfo);

									// cancelFlag is copied only when present, so absent flags keep
									// the bean's default.
									if (!other.isNull("cancelFlag")) {
										score.setCancel(other
												.getString("cancelFlag"));
									}

									ScoreBeanList.add(score);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// 베이스 정보 0 (투수)
							JSONObject base0 = jObj1.getJSONObject("base0");
							// base0 holds the playerId of the reference player. The four lineup
							// loops below search for that player in order: home pitchers, home
							// batters, away pitchers, away batters.
							JSONArray hmPitchers = jObj1
									.getJSONArray("hmPitchers");

							List<LineUpBean> homePitcherBeanList = new ArrayList<LineUpBean>();
							LineUpBean lineUp = null;
							JSONObject hmPitcher = null;
							// base0 의 playerId 와 일치하는 선수
							JSONObject basePlayer = null;

							// Pitcher entries have no per-entry try block. Any missing key aborts
							// the whole parse with code "2".
							for (int i = 0; i < hmPitchers.length(); i++) {
								lineUp = new LineUpBean();
								hmPitcher = hmPitchers.getJSONObject(i);

								lineUp.setName(hmPitcher.getString("name"));
								lineUp.setInn(hmPitcher.getString("inn"));
								lineUp.setBallCount(hmPitcher
										.getString("ballCount"));
								lineUp.setHit(hmPitcher.getString("hit"));
								lineUp.setHr(hmPitcher.getString("hr"));
								lineUp.setKk(hmPitcher.getString("kk"));
								lineUp.setBb(hmPitcher.getString("bb"));
								lineUp.setRun(hmPitcher.getString("run"));
								lineUp.setEr(hmPitcher.getString("er"));
								lineUp.setTodayEra(hmPitcher
										.getString("todayEra"));
								lineUp.setSeasonEra(hmPitcher
										.getString("seasonEra"));
								lineUp.setVsEra(hmPitcher.getString("vsEra"));
								lineUp.setPcode(hmPitcher
										.getString("playerId"));
								lineUp.setBirth(hmPitcher.getString("birth"));
								lineUp.setWeight(hmPitcher.getString("kg"));
								lineUp.setHitType(hmPitcher.getString("pitcherHand"));
								lineUp.setHeight(hmPitcher.getString("tall"));

								// bestYn is optional and is set only when present and non-null.
								if (!hmPitcher.isNull("bestYn"))
									lineUp.setBestYn(hmPitcher
											.getString("bestYn"));

								homePitcherBeanList.add(lineUp);
								// This runs on every pass, so base0 must have a playerId even if
								// no player matches.
								basePlayer = lineUp.getPcode().equals(
										base0.getString("playerId")) ? hmPitcher
										: basePlayer;
							}

							JSONArray hmBatters = jObj1
									.getJSONArray("hmBatters");

							List<LineUpBean> homeBatterBeanList = new ArrayList<LineUpBean>();
							lineUp = null;
							JSONObject hmBatter = null;

							// The fields up to bb are required. A missing one aborts the whole
							// parse.
							for (int i = 0; i < hmBatters.length(); i++) {
								hmBatter = hmBatters.getJSONObject(i);
								lineUp = new LineUpBean();

								lineUp.setName(hmBatter.getString("name"));
								lineUp.setHr(hmBatter.getString("hr"));
								lineUp.setSo(hmBatter.getString("so"));
								lineUp.setBatOrder(hmBatter.getString("order"));
								lineUp.setTodayHra(hmBatter
										.getString("todayAvg"));
								lineUp.setRun(hmBatter.getString("run"));
								lineUp.setVsHra(hmBatter.getString("vsAvg"));
								lineUp.setRbi(hmBatter.getString("rbi"));
								lineUp.setSeasonHra(hmBatter
										.getString("seasonAvg"));
								lineUp.setHit(hmBatter.getString("hit"));
								lineUp.setPosName(hmBatter
										.getString("positionName"));
								lineUp.setAb(hmBatter.getString("ab"));
								lineUp.setBb(hmBatter.getString("bb"));

								// The fields from outYn onward are read together in one try. The
								// first missing key skips the rest, but the fields already set are
								// kept and the entry is still added.
								try {
									if (!hmBatter.isNull("outYn")) {
										// The out flag is true only for "true" or "Y", in any
										// case. Any other present value gives false.
										lineUp.setCout(
												"true".equalsIgnoreCase(hmBatter
														.getString("outYn"))
														|| "Y".equalsIgnoreCase(hmBatter
																.getString("outYn")) ? true
														: false);
									}

									lineUp.setPcode(hmBatter
											.getString("playerId"));
									lineUp.setBirth(hmBatter.getString("birth"));
									lineUp.setWeight(hmBatter.getString("kg"));
									lineUp.setHitType(hmBatter
											.getString("batterHand"));
									lineUp.setHeight(hmBatter.getString("tall"));

									if (!hmBatter.isNull("bestYn"))
										lineUp.setBestYn(hmBatter
												.getString("bestYn"));
								} catch (Exception e) {
								}

								homeBatterBeanList.add(lineUp);
								// Same reference-player match as for the home pitchers.
								basePlayer = lineUp.getPcode().equals(
										base0.getString("playerId")) ? hmBatter
										: basePlayer;
							}

							JSONObject awPitcher = null;
							JSONArray awPitchers = jObj1
									.getJSONArray("awPitchers");

							List<LineUpBean> awayPitcherBeanList = new ArrayList<LineUpBean>();
							lineUp = null;
							// Parsed the same way as the home pitchers, with no per-entry try, so
							// a missing key fails the whole request.
							for (int i = 0; i < awPitchers.length(); i++) {
								awPitcher = awPitchers.getJSONObject(i);
								lineUp = new LineUpBean();

								lineUp.setName(awPitcher.getString("name"));
								lineUp.setInn(awPitcher.getString("inn"));
								lineUp.setBallCount(awPitcher
										.getString("ballCount"));
								lineUp.setHit(awPitcher.getString("hit"));
								lineUp.setHr(awPitcher.getString("hr"));
								lineUp.setKk(awPitcher.getString("kk"));
								lineUp.setBb(awPitcher.getString("bb"));
								lineUp.setRun(awPitcher.getString("run"));
								lineUp.setEr(awPitcher.getString("er"));
								lineUp.setTodayEra(awPitcher
										.getString("todayEra"));
								lineUp.setSeasonEra(awPitcher
										.getString("seasonEra"));
								lineUp.setVsEra(awPitcher.getString("vsEra"));

								lineUp.setPcode(awPitcher.getString("playerId"));
								lineUp.setBirth(awPitcher.getString("birth"));
								lineUp.setWeight(awPitcher.getString("kg"));
								lineUp.setHitType(awPitcher
										.getString("pitcherHand"));
								lineUp.setHeight(awPitcher.getString("tall"));

								if (!awPitcher.isNull("bestYn"))
									lineUp.setBestYn(awPitcher
											.getString("bestYn"));
								awayPitcherBeanList.add(lineUp);
								basePlayer = lineUp.getPcode().equals(
										base0.getString("playerId")) ? awPitcher
										: basePlayer;
							}

							JSONArray awBatters = jObj1
									.getJSONArray("awBatters");
							JSONObject awBatter = null;

							List<LineUpBean> awayBatterBeanList = new ArrayList<LineUpBean>();
							lineUp = null;

							// Parsed the same way as the home batters, with the optional tail in
							// its own try.
							for (int i = 0; i < awBatters.length(); i++) {
								awBatter = awBatters.getJSONObject(i);
								lineUp = new LineUpBean();

								lineUp.setName(awBatter.getString("name"));
								lineUp.setHr(awBatter.getString("hr"));
								lineUp.setSo(awBatter.getString("so"));
								lineUp.setBatOrder(awBatter.getString("order"));
								lineUp.setTodayHra(awBatter
										.getString("todayAvg"));
								lineUp.setRun(awBatter.getString("run"));
								lineUp.setVsHra(awBatter.getString("vsAvg"));
								lineUp.setRbi(awBatter.getString("rbi"));
								lineUp.setSeasonHra(awBatter
										.getString("seasonAvg"));
								lineUp.setHit(awBatter.getString("hit"));
								lineUp.setPosName(awBatter
										.getString("positionName"));
								lineUp.setAb(awBatter.getString("ab"));
								lineUp.setBb(awBatter.getString("bb"));

								try {
									if (!awBatter.isNull("outYn")) {
										lineUp.setCout("true"
												.equalsIgnoreCase(awBatter
														.getString("outYn"))
												|| "Y".equalsIgnoreCase(awBatter
														.getString("outYn")) ? true
												: false);
									}

									lineUp.setPcode(awBatter
											.getString("playerId"));
									lineUp.setBirth(awBatter.getString("birth"));
									lineUp.setWeight(awBatter.getString("kg"));
									lineUp.setHitType(awBatter
											.getString("batterHand"));
									lineUp.setHeight(awBatter.getString("tall"));

									if (!awBatter.isNull("bestYn"))
										lineUp.setBestYn(awBatter
												.getString("bestYn"));
								} catch (Exception e) {
								}

								awayBatterBeanList.add(lineUp);
								basePlayer = lineUp.getPcode().equals(
										base0.getString("playerId")) ? awBatter
										: basePlayer;
							}

							GameEventVO event = null;
							// events is optional. Each event is parsed in its own try, so a bad
							// event is logged and skipped while the scoreboard still succeeds.
							List<GameEventVO> eventsList = new LinkedList<GameEventVO>();

							try {
								if (!jObj1.isNull("events")) {
									JSONArray events = jObj1
											.getJSONArray("events");

									for (int i = 0; i < events.length(); i++) {
										JSONObject evt = events
												.getJSONObject(i);
										try {
											event = new GameEventVO();

											event.setInnName(evt
													.getString("innName"));
											event.setHeaderYn(evt
													.getString("headerYn"));

											// A header row (headerYn "y", any case) keeps only
											// innName and headerYn. Other rows also read the
											// score, the counts, both names, the event text and
											// three base entries.
											if (!event
													.getHeaderYn()
													.equalsIgnoreCase("y")) {
												event.setRunYn(evt
														.getString("runYn"));
												event.setaScore(evt
														.getInt("aScore"));
												event.sethScore(evt
														.getInt("hScore"));
												event.setOutCnt(evt
														.getInt("outCnt"));
												event.setBallCnt(evt
														.getInt("ballCnt"));
												event.setStrikeCnt(evt
														.getInt("strikeCnt"));
												event.setPitcherName(evt
														.getString("pitcherName"));
												event.setBatterName(evt
														.getString("batterName"));
												event.setEvents(evt
														.getString("events"));

												// Event base entries are kept as sent. This differs
												// from the other-games list, which maps them to "1"
												// or "".
												String[] baseInfo = new String[3];
												JSONArray baseInfoJO = evt
														.getJSONArray("baseInfo");
												baseInfo[0] = baseInfoJO
														.getString(0);
												baseInfo[1] = baseInfoJO
														.getString(1);
												baseInfo[2] = baseInfoJO
														.getString(2);
												event.setBaseInfo(baseInfo);

												eventsList.add(event);
											} else {
												eventsList.add(event);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// obs is filled in the order strike, ball, out from keys s, b and o.
							String obs[] = new String[3];

							JSONObject balCount = jObj1
									.getJSONObject("ballCount");

							obs[0] = balCount.getString("s");
							obs[1] = balCount.getString("b");
							obs[2] = balCount.getString("o");

							// base1, base2 and base3 are required objects. Each must have a name.
							JSONObject base1 = jObj1.getJSONObject("base1");
							JSONObject base2 = jObj1.getJSONObject("base2");
							JSONObject base3 = jObj1.getJSONObject("base3");

							// 기준 선수의 타격손:이름
							String pbInfo = (basePlayer != null ? String.format(
									"%s:%s", basePlayer.getString("batterHand"),
									basePlayer.getString("name")) : "");
							// Slots 0 to 2 hold the runner names on first to third base. Slot 3
							// holds the reference player's batterHand and name as "hand:name",
							// such as "L:Park", or "" when no lineup entry matched base0.
							String base[] = new String[4];

							base[0] = base1.getString("name");
							base[1] = base2.getString("name");
							base[2] = base3.getString("name");
							base[3] = pbInfo;

							ScoreBoardBean scoreBoardBean = new ScoreBoardBean();

							// livetextYn falls back to "N" when it is absent or null.
							scoreBoardBean
									.setLivetextYn(jObj1.isNull("livetextYn") ? "N"
											: jObj1.getString("livetextYn"));

							// The inning arrays keep the reply's length. The RHEB arrays are
							// always four slots long.
							scoreBoardBean
									.setAwayInnArrays(setJSONArrayToStringArray(awScores));
							scoreBoardBean
									.setHomeInnArrays(setJSONArrayToStringArray(hmScores));
							scoreBoardBean
									.setAwayRHEBArrays(setJSONObjectToStringArray(awHreb));
							scoreBoardBean
									.setHomeRHEBArrays(setJSONObjectToStringArray(hmHreb));

							scoreBoardBean.setGames(ScoreBeanList);
							scoreBoardBean.setAwayBatterList(awayBatterBeanList);
							scoreBoardBean
									.setAwayPitcherList(awayPitcherBeanList);
							scoreBoardBean.setHomeBatterList(homeBatterBeanList);
							scoreBoardBean
									.setHomePitcherList(homePitcherBeanList);

							scoreBoardBean.setBase(base);
							scoreBoardBean.setObs(obs);

							scoreBoardBean.setEvents(eventsList);

							// Chat fields are optional. A failure here is logged and the
							// scoreboard is still returned.
							try {

								if (!jObj1.isNull("chatYn"))
									scoreBoardBean.setChatYn(jObj1
											.getString("chatYn"));

								if (!jObj1.isNull("chatUrl"))
									scoreBoardBean.setChatUrl(jObj1
											.getString("chatUrl"));

								if (!jObj1.isNull("chatId"))
									scoreBoardBean.setChatId(jObj1
											.getString("chatId"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								// Live text is best effort. A failure is logged and the scoreboard
								// is still returned.
								Map<Integer, List<JSONObject>> jsonMaps = getLiveText(jObj1);

								scoreBoardBean.setLiveTextMap(jsonMaps);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// On success the list holds exactly one ScoreBoardBean.
							voList.add(scoreBoardBean);
							result.setReturnList(voList);
							result.setReturnCode("0");
						} else {
							result.setReturnCode("0");
						}

					} catch (UrlConnectException e) {
						// Connection failures get code "1" with the exception message.
						e.printStackTrace();
						result.setReturnCode("1");
						result.setReturnMsg(e.getMessage());
					} catch (Exception e) {
						// Any other failure, including a missing required JSON key, gets code "2"
						// with the localized message.
						e.printStackTrace();
						result.setReturnCode("2");
						result.setReturnMsg(e.getLocalizedMessage());
					}

					return result;
				}
			};
		}

		try {
			task.runAsyncTask(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the result on the post-execute step, and only after setErrorCheck has accepted the
	 * return code.
	 */
	protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result)
			throws Exception;

	/**
	 * Reads relayTexts keys "1" through "15" and then "currentBatterTexts", and gathers each text
	 * object by its seqno. It then groups the texts by inn into a TreeMap, so innings come out in
	 * ascending order and each inning's list is in seqno order. If an exception is thrown, it is
	 * printed and the map built so far is returned. A missing relayTexts gives an empty map.
	 */
	public Map<Integer, List<JSONObject>> getLiveText(JSONObject root) {
		Map<Integer, List<JSONObject>> jsonMaps = new TreeMap<Integer, List<JSONObject>>();

		try {
			String arr[] = new String[16];

			// Indexes 0 to 14 get "1" to "15". The last index gets "currentBatterTexts".
			for (int i = 0; i < (arr.length - 1); i++) {
				arr[i] = (i + 1) + "";
			}

			arr[arr.length - 1] = "currentBatterTexts";

			JSONObject relayTexts = root.getJSONObject("relayTexts");

			Map<Integer, JSONObject> jMap = new TreeMap<Integer, JSONObject>();

			for (int i = 0; i < arr.length; i++) {
				if (!relayTexts.isNull(arr[i])) {
					// A value may be one object or an array of objects. Values of any other type
					// are ignored.
					if (relayTexts.get(arr[i]) instanceof JSONObject) {
						// Keying by seqno sorts the texts. A duplicate seqno keeps only the last
						// object read.
						jMap.put(relayTexts.getJSONObject(arr[i]).getInt(
								"seqno"), relayTexts.getJSONObject(arr[i]));
					} else if (relayTexts.get(arr[i]) instanceof JSONArray) {
						JSONArray textArray = relayTexts.getJSONArray(arr[i]);

						for (int j = 0; j < textArray.length(); j++) {
							jMap.put(textArray.getJSONObject(j)
									.getInt("seqno"),
									textArray.getJSONObject(j));
						}
					}
				}
			}

			// For example, seqno 3 in inn 1, seqno 4 in inn 1 and seqno 5 in inn 2 give {1:[3,4],
			// 2:[5]}.
			for (Integer key : jMap.keySet()) {
				JSONObject json = (JSONObject) jMap.get(key);

				int inn = json.getInt("inn");

				List<JSONObject> textsList = jsonMaps.get(inn);

				if (textsList == null)
					textsList = new ArrayList<JSONObject>();

				textsList.add(json);

				jsonMaps.put(inn, textsList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonMaps;
	}

	/**
	 * The returned array has the same length as the input. If a read fails, the remaining slots
	 * stay null.
	 */
	public String[] setJSONArrayToStringArray(JSONArray jArray) {
		String[] array = new String[jArray.length()];

		try {
			for (int j = 0; j < jArray.length(); j++) {
				array[j] = jArray.getString(j);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * The array always has four slots. A shorter input leaves the trailing slots null. A longer
	 * input throws at index 4, which is caught, so only the first four values are kept.
	 */
	public String[] setJSONObjectToStringArray(JSONArray jArray) {
		String[] array = new String[4];

		try {
			for (int j = 0; j < jArray.length(); j++) {
				array[j] = jArray.getString(j);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

}

/*
 * Loads a list of news articles, and optionally their providers, from a board API on a background
 * task and hands them to a subclass. exec builds one task on its first call. The background step
 * chooses the request URL, parses result.body.articles into NewsBean entries in the return list,
 * and puts providers into a second list in returnObj. Results pass setErrorCheck before
 * resultPostExecute runs.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NewsBean;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.BoardApiService;
import wan.app.market.utils.UrlConnectException;

public abstract class NewsServiceImpl extends BaseService {
	
	private AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>> task;
	public NewsServiceImpl(Context context, ProgressDialog progressDialog) {
		super(context, progressDialog);
	}
	
	abstract protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
	
	
	public void exec(String... params) {
		if(task == null) {
			task = new AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>>(getmContext(), getProgressDialog()) {

				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
					if(!setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(String... params) throws Exception {
					
					ResultVO<List<IUrlUseBean>> resultVO = new ResultVO<List<IUrlUseBean>>();
					List<IUrlUseBean> resultList = new ArrayList<IUrlUseBean>();
					resultVO.setReturnList(resultList);
					try {
						// The first argument is read even when getUrl2 is used, so exec with no
						// arguments ends with code "2".
						String paramStr = params[0];
						
						BoardApiService service = ((ApplicationController)mContext.getApplicationContext()).getBoardHttpClient();
						
						String tmpUrl = "";
						// A stored URL starting with "/community" gets the first argument as its
						// query string; otherwise getUrl2 is used as is. Either way "&appName="
						// and the package name are appended.
						if(getUrl() != null && getUrl().startsWith("/community")) {
							tmpUrl = getUrl()+"?"+paramStr;
						} else {
							tmpUrl = getUrl2();
						}
						
						JSONObject jObject = new JSONObject(getStringByResponse(service.getBoardMetaList(tmpUrl+"&appName="+mContext.getPackageName())));
						JSONObject jResult = jObject.getJSONObject("result");
						JSONObject jBody = jResult.getJSONObject("body");
						JSONArray articles = jBody.getJSONArray("articles");
						
						for(int i=0; i < articles.length(); i++) {
							JSONObject jArticle = articles.getJSONObject(i); 
							
							NewsBean news = new NewsBean();
							
							news.setTitle(jArticle.getString("title"));
							
							String writeTime = jArticle.getString("writeDate");
							
							// Dates longer than 11 characters are read as digits in yyyyMMddHHmm
							// order; e.g. "202405121830" becomes "2024.05.12 18:30". Shorter
							// values are kept unchanged.
							if(writeTime.length() > 11) {
								news.setTime(String.format("%s.%s.%s %s:%s", writeTime.substring(0, 4), writeTime.substring(4, 6), writeTime.substring(6, 8), writeTime.substring(8, 10), writeTime.substring(10, 12)));
							} else {
								news.setTime(writeTime);
							}
							news.setLink(jArticle.getString("linkUrl"));
							news.setLinkType(jArticle.getString("linkType"));
							// The writer name goes into the article field.
							news.setArticle(jArticle.getString("writer"));
							news.setThumbnailUrl(jArticle.getString("thumbnailUrl"));
							resultList.add(news);
						}
						resultVO.setReturnList(resultList);
						// Provider parsing has its own catch, so a bad providers section leaves
						// returnObj unset but still returns the articles with code "0".
						try {
							if(!jBody.isNull("providers")) {
								List<IUrlUseBean> providerList = new ArrayList<IUrlUseBean>();
								
								JSONArray providers = jBody.getJSONArray("providers");
								for(int i=0; i < providers.length(); i++) {
									JSONObject jArticle = providers.getJSONObject(i); 
									
									NewsBean journalistBean = new NewsBean();
									journalistBean.setLink(jArticle.getString("url"));
									journalistBean.setJournalist(jArticle.getString("name"));
									
									providerList.add(journalistBean);
								}
								resultVO.setReturnObj(providerList);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Codes: "0" is success, "3" a certificate path error, "1" a connection
						// error and "2" any other failure.
						resultVO.setReturnCode("0");
					} catch (AguExtCertPathValidatorException e) {
						e.printStackTrace();
						resultVO.setReturnCode("3");
						resultVO.setReturnMsg(e.getMessage());
					} catch (UrlConnectException e) {
						e.printStackTrace();
						resultVO.setReturnCode("1");
						resultVO.setReturnMsg(e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						resultVO.setReturnCode("2");
						resultVO.setReturnMsg(e.getLocalizedMessage());
					}
					
					return resultVO;
				}
				
			};
		}
		
		try {
			task.runAsyncTask(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

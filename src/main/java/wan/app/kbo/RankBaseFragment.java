/*
 * Shows team rankings in a WebView loaded from a bundled asset page, with tabs that open two
 * external leader pages. createViewItems builds the ranking service, configures the WebView and
 * its clients, picks the season year and calls initLoadData to load the asset. Whenever a page
 * finishes loading, the four filter fields are cleared and refreshLoadData runs loadRankData,
 * which fills blank league, part and player type with defaults and, on the first tab, runs the
 * service, whose result goes to the page's setData. The page can change the filters through the
 * androidBridge object, which triggers the same reload on the UI thread.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.json.JSONObject;
import org.json.JSONTokener;

import wan.app.market.model.ResultVO;
import wan.app.market.url.service.impl.RankTeamKboServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;

public class RankBaseFragment extends ASherlockFragment {
	
	public RankBaseFragment() {
		super();
	}
	public RankBaseFragment(ProgressDialog dialog) {
		super(dialog);
	}

	private WebView webView;
	private ProgressBar webViewProgressBar;
	private RankTeamKboServiceImpl rankTeamService;
	private TabLayout tabLayout;
	
	private boolean isFirst;
	

	private String league = "1"; 
	/**
	 * Initial value only; createViewItems recomputes it so that January and February use the
	 * previous year.
	 */
	private String year = Calendar.getInstance().get(Calendar.YEAR)+"";
	private String part = "AVG";
	private String playerType = "b";
	

	@Override
	public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.team_rank_list5, null);

		
		tabLayout = (TabLayout) v.findViewById(R.id.tablayout1);  
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				try{
					// isFirst is true only from just before initLoadData until that method ends,
					// so tab events fired in that window are ignored.
					if(isFirst){
						return;
					}
					int position = tab.getPosition();
					if(position<0){position=0;}
					// Tab 0 reloads the bundled page, whose onPageFinished then fetches the data;
					// tabs 1 and 2 open leader pages in another app through ACTION_VIEW, and a
					// missing handler is silently ignored.
					if(position==0){
						webView.loadUrl("file:///android_asset/mlb_team.html");
					}else if(position==1){
						
						try{
							Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.kbreport.sbs/leader/main"));
							startActivity(viewIntent);
						}catch(Exception e){
							
						}
					}else if(position==2){
						try{
							Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.kbreport.sbs/leader/pitcher/main"));
							startActivity(viewIntent);
						}catch(Exception e){
							
						}
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
		
		return v;
	}
	
	@Override
	public void createViewItems(View view, Bundle savedInstanceState) {
		

		this.webViewProgressBar = (ProgressBar) view.findViewById(R.id.progress);
		
		// Subclassed only to receive results: resultPostExecute hands non-blank returned text to
		// the page's setData function.
		this.rankTeamService = new  RankTeamKboServiceImpl(getActivity(), this.getProgressDialog()) {
			@Override
			protected void resultPostExecute(
					ResultVO<String> result) throws Exception{
				
				String json = result.getReturnObj();
			
				if(json!=null && json.trim().length()>=1){
					Object value = new JSONTokener(json).nextValue();
					// A parsed string is re-quoted so the script gets a JavaScript string literal,
					// while objects, arrays and numbers print as their JSON text; for example
					// [1,2] gives setData([1,2]); and the bare token abc gives setData("abc");.
					String arg = (value instanceof String) ? JSONObject.quote((String) value) : String.valueOf(value);
					RankBaseFragment.this.webView.evaluateJavascript("setData("+arg +");", new RankBaseFragmentValueCallback(RankBaseFragment.this));
				}
				
			}
		}; 
		
		// Domain and path must be set before loadRankData calls exec.
		rankTeamService.setDomain(Constants.MY_STORAGE_DOMAIN);
		rankTeamService.setUrl("/devwan2/140180658617.html");
		
		this.webView = (WebView) view.findViewById(R.id.webview1);
		// Caching is off so every load is fetched again; JavaScript must be enabled for setData,
		// changRow and the bridge.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		WebSettings ws = this.webView.getSettings();
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		
	    // Exposes BridgeJavascript to page scripts as window.androidBridge; only its
	    // @JavascriptInterface method can be called from the page.
	    this.webView.addJavascriptInterface(new BridgeJavascript(), "androidBridge");
	    this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Replaces the WebView's alert with a native dialog that cannot be cancelled, so
				// result.confirm() runs when OK is pressed; returning true tells the WebView the
				// alert is handled.
				try {
		            new AlertDialog.Builder(RankBaseFragment.this.getActivity())
		                .setTitle("AlertDialog")
		                .setMessage(message)
		                .setPositiveButton(android.R.string.ok,
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int which)
		                        {
		                            result.confirm();
		                        }
		                    })
		                .setCancelable(false)
		                .create()
		                .show();
		        } catch (Exception e) {}
				return true;
			}
			
	        // Progress arrives as 0 to 100 and drives the bar directly.
	        public void onProgressChanged(WebView view, int progress) {
	        	RankBaseFragment.this.webViewProgressBar.setProgress(progress);
	        	super.onProgressChanged(view, progress);
	        }
		});
	    this.webView.setWebViewClient(new WebViewClient() {
	    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    		RankBaseFragment.this.webViewProgressBar.setVisibility(View.VISIBLE);
	    		super.onPageStarted(view, url, favicon);
	    	}
	    	public void onPageFinished(WebView view, String url) {
	    		RankBaseFragment.this.webViewProgressBar.setVisibility(View.INVISIBLE);
	    		
	    		// Every finished page load clears the filters before reloading, so loadRankData
	    		// falls back to 1, AVG and b for league, part and player type.
	    		RankBaseFragment.this.setLeague("");
	    		RankBaseFragment.this.setYear("");
	    		RankBaseFragment.this.setPart("");
	    		RankBaseFragment.this.setPlayerType("");
	    		RankBaseFragment.this.refreshLoadData();
	    		
	    		super.onPageFinished(view, url);
	    	}
	    	// Keeps every link inside this WebView; returning true skips default handling after
	    	// the manual loadUrl.
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    		view.loadUrl(url);
	    		return true;
	    	}
	    	
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Appends the WebView's error description to the localized loading-error message.
				Toast.makeText(getActivity(), RankBaseFragment.this.getResources().getString(R.string.msg_error_loading)+description, Toast.LENGTH_SHORT).show();
			}
	    });
	    Calendar cal = Calendar.getInstance();
	    // Calendar.MONTH is zero-based, so values below 2 are January and February; February of
	    // year Y gives Y-1, while March gives Y.
	    if(cal.get(Calendar.MONTH)<2){
	    	cal.add(Calendar.YEAR, -1);
		}
	    year = cal.get(Calendar.YEAR)+"";
	    this.isFirst=true;
	    this.initLoadData();
	}
	
	@Override
	public void initLoadData() {
		
		// Only loads the bundled page; the ranking fetch happens later from onPageFinished.
		webView.loadUrl("file:///android_asset/mlb_team.html");
		isFirst=false;
		
	}

	@Override
	public void refreshLoadData() {
		
		this.loadRankData();
	}
	
	public String getLeague() {
		return league;
	}
	public void setLeague(String league) {
		this.league = league;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getPart() {
		return part;
	}
	public void setPart(String part) {
		this.part = part;
	}
	public String getPlayerType() {
		return playerType;
	}
	public void setPlayerType(String playerType) {
		this.playerType = playerType;
	}
	public void loadRankData() {

		if(getYear() ==null ||getYear() .trim().length()<1 ){
			
			setYear(""+getYear());
		}
		
		// Blank or null filters are reset to defaults before the fetch.
		if(this.getPlayerType() ==null ||this.getPlayerType() .trim().length()<1 ){
			
			setPlayerType("b");
		}
		
		if(this.getLeague() ==null ||this.getLeague() .trim().length()<1 ){
			
			setLeague("1");
		}
		

		if(this.getPart() ==null ||this.getPart() .trim().length()<1 ){
			
			setPart("AVG");
		}
		
		int position =0;
		
		
		// getSelectedTabPosition returns -1 when no tab is selected, which is treated as tab 0.
		position = tabLayout.getSelectedTabPosition();
		if(position<0){position=0;}
		
		// Tab 0 fetches fresh data through the service, while tabs 1 and 2 run the page's
		// changRow(50) in the current document instead.
		if(position==0){
			
			rankTeamService.exec("");
		}else if(position==1 || position==2){
			webView.loadUrl("javascript:changRow(50)");
		}
		
	}
	
	/**
	 * Plain Java form of the page callbacks: changeStatPlayer updates the filters and reloads on
	 * the calling thread, and the other two callbacks do nothing.
	 */
	class BridgeJavascriptCallback implements JavascriptCallback {
		
		@Override
		public void changeStatPlayer(final String league, final String year, final String part, final String playerType) {
			RankBaseFragment.this.setLeague(league);
			RankBaseFragment.this.setYear(year);
			RankBaseFragment.this.setPart(part);
			RankBaseFragment.this.setPlayerType(playerType);
			loadRankData();
		}
		
		@Override
		public void doRecommend() {
		}
		
		@Override
		public void gotoCommentList() {
		}
	}
	
    /**
     * JS 인터페이스.
     */
    class BridgeJavascript {
    	
    	
		/**
		 * Called from page script as androidBridge.changeStatPlayer(league, year, part,
		 * playerType); the four fields are set at once on the bridge thread and only the reload is
		 * posted.
		 */
		@JavascriptInterface
        public void changeStatPlayer(final String league, final String year, final String part, final String playerType) {
			RankBaseFragment.this.setLeague(league);
    		RankBaseFragment.this.setYear(year);
    		RankBaseFragment.this.setPart(part);
    		RankBaseFragment.this.setPlayerType(playerType);
    		// The page calls this on the WebView's bridge thread; the reload touches the WebView and
    		// the progress dialog, so it runs on the UI thread.
    		webView.post(new Runnable() {
    			@Override
    			public void run() {
    				loadRankData();
    			}
    		});
        }
    	
       
    }
   
}

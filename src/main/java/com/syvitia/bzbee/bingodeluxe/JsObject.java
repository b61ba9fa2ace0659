/*
 * Bridge methods for a web page, each forwarding to the HandlerMisc singleton. Most of them close
 * the web view first and then open a game screen or the store. The two navigation methods leave
 * the view open and pass their URLs on unchanged.
 */
package com.syvitia.bzbee.bingodeluxe;

// Methods exposed to JavaScript; each one is public and has the
// @JavascriptInterface annotation.
public class JsObject
{
	public JsObject()
	{
	}

	@JavascriptInterface
	public void closeWeb()
	{
		HandlerMisc.getInstance().closeWeb();
	}

	@JavascriptInterface
	public void openPaymentPage()
	{
		// Closing comes first, so the web view is gone before the payment page opens.
		HandlerMisc.getInstance().closeWeb();
		HandlerMisc.getInstance().openPaymentPage();
	}

    @JavascriptInterface
    public void navigateToUrl(String strUrl)
    {
        // Unlike most methods here, the web view stays open.
        HandlerMisc.getInstance().navigateToUrl(strUrl);

    }

    @JavascriptInterface
    public void openPlayStore()
    {
        HandlerMisc.getInstance().closeWeb();
        HandlerMisc.getInstance().openPlayStore();
    }

    @JavascriptInterface
	public void enterTournaments()
	{
		HandlerMisc.getInstance().closeWeb();
		HandlerMisc.getInstance().enterTournament();
	}

    @JavascriptInterface
    public void enterTheme(int theme)
    {
        HandlerMisc.getInstance().closeWeb();
        HandlerMisc.getInstance().enterTheme(theme);
    }

    @JavascriptInterface
    public void nagivateByDoubleUrls(String strUrl1, String strUrl2)
    {
        HandlerMisc.getInstance().navigateDoubleUrls(strUrl1, strUrl2);
    }

    @JavascriptInterface
    public void openGemsTree()
    {
        HandlerMisc.getInstance().closeWeb();
        HandlerMisc.getInstance().openGemsTree();
    }
}

/*
 * Builds a fixed chain of launch handlers once, at class load, starting from a head handler. It
 * exposes a single entry point that passes a context and a JSON string to that head. Each handler
 * is linked to the next with setNext, so the order of the static block is the order in which
 * handlers are offered the request. How a handler decides to consume or forward the request is up
 * to the handler classes. LaunchHelper calls launch only when neither of its reflective hooks
 * reported the content as handled.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;

import unnamed.AbstractLaunchHandler;
import unnamed.AdJumpHandler;
import unnamed.AppJumpHandler;
import unnamed.DisabledAdSource;
import unnamed.DisabledChecker;
import unnamed.DoneTestHandler;
import unnamed.ExitTestHandler;
import unnamed.FallbackWifiCheck;
import unnamed.JddFirstCoinHandler;
import unnamed.GeneralDialogHandler;
import unnamed.HeadLaunchHandler;
import unnamed.JsonLaunchHandler;
import unnamed.MainActivityJumpHandler;
import unnamed.NewUserDialogHandler;
import unnamed.ReflectiveActionHandler;
import unnamed.SignFuliSchemeHandler;
import unnamed.SignInHandler;
import unnamed.SignResponseHandler;
import unnamed.WebJumpHandler;
import unnamed.WithdrawHandler;

class LaunchChain {

    /**
     * This head is shared by all callers. The static block below appends every other handler
     * behind it, and it runs before any call to launch, so the chain is complete by then.
     */
    private static AbstractLaunchHandler head = new HeadLaunchHandler();

    // 按顺序串联各处理器，由链头依次尝试处理
    static {
        // Insertion order matters because moving a line changes which handler sees the request
        // first. Each new handler must also be linked from the one before it, or every later
        // handler drops off the chain.
        AbstractLaunchHandler signInHandler = new SignInHandler();
        head.setNext(signInHandler);
        AbstractLaunchHandler withdrawHandler = new WithdrawHandler();
        signInHandler.setNext(withdrawHandler);
        AbstractLaunchHandler adJumpHandler = new AdJumpHandler();
        withdrawHandler.setNext(adJumpHandler);
        AbstractLaunchHandler reflectiveActionHandler = new ReflectiveActionHandler();
        adJumpHandler.setNext(reflectiveActionHandler);
        AbstractLaunchHandler signFuliSchemeHandler = new SignFuliSchemeHandler();
        reflectiveActionHandler.setNext(signFuliSchemeHandler);
        AbstractLaunchHandler disabledChecker = new DisabledChecker();
        signFuliSchemeHandler.setNext(disabledChecker);
        AbstractLaunchHandler firstCoinHandler = new JddFirstCoinHandler();
        disabledChecker.setNext(firstCoinHandler);
        AbstractLaunchHandler generalDialogHandler = new GeneralDialogHandler();
        firstCoinHandler.setNext(generalDialogHandler);
        AbstractLaunchHandler webJumpHandler = new WebJumpHandler();
        generalDialogHandler.setNext(webJumpHandler);
        AbstractLaunchHandler disabledAdSource = new DisabledAdSource();
        webJumpHandler.setNext(disabledAdSource);
        AbstractLaunchHandler doneTest = new DoneTestHandler();
        disabledAdSource.setNext(doneTest);
        AbstractLaunchHandler exitTest = new ExitTestHandler();
        doneTest.setNext(exitTest);
        AbstractLaunchHandler appJumpHandler = new AppJumpHandler();
        exitTest.setNext(appJumpHandler);
        AbstractLaunchHandler newUserDialogHandler = new NewUserDialogHandler();
        appJumpHandler.setNext(newUserDialogHandler);
        AbstractLaunchHandler mainActivityJumpHandler = new MainActivityJumpHandler();
        newUserDialogHandler.setNext(mainActivityJumpHandler);
        AbstractLaunchHandler signResponseHandler = new SignResponseHandler();
        mainActivityJumpHandler.setNext(signResponseHandler);
        AbstractLaunchHandler jsonLaunchHandler = new JsonLaunchHandler();
        signResponseHandler.setNext(jsonLaunchHandler);
        // No next handler is set for this last link here, so it closes the chain built in this
        // block.
        AbstractLaunchHandler wifiCheck = new FallbackWifiCheck();
        jsonLaunchHandler.setNext(wifiCheck);
    }

    /**
     * Returns the head handler's result for the whole chain; what true or false means is decided
     * inside the handlers.
     */
    public static boolean launch(Context context, String json) {
        return head.doLaunch(context, json);
    }

}

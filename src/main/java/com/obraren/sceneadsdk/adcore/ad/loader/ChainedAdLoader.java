/*
 * Runs every loader of a chain in parallel under one shared timeout and chooses which finished
 * loader to hand out. startLoading posts the timeout on the main-looper handler and then starts
 * each loader. Each result arrives through onLoaderLoaded or onLoaderFailed, which run
 * handleLoadResult and then dispatchRequestEvent. A preferred success is delivered at once and
 * cancels the timeout; other successes are cached and the lowest-weight one is kept pending. When
 * the chain is exhausted with nothing pending, control passes to the parent group or a final
 * result is reported, and delivery goes to registered observers when there are any, otherwise to
 * the adListener.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Observable;

/**
 * Loader group that starts all loaders of its chain at once and picks the loader to deliver.
 */
public abstract class ChainedAdLoader extends AdLoaderChainGroup {
    /**
     * Bound to the main looper, so onTimeout runs on the main thread; every
     * removeCallbacksAndMessages(null) on it drops the pending timeout together with anything else
     * posted here.
     */
    protected final Handler mainHandler;
    /**
     * This group's own best/next view of the chain, refreshed by updateSelection; resolveSelection
     * may return an ancestor's view instead.
     */
    private final LoaderSelection selection = new LoaderSelection();
    /**
     * succeeded loader with the lowest weight value that has not been delivered yet
     */
    private AdLoader pendingLoader;
    /**
     * notifies the added AbstractAdLoaderDispatcher observers
     */
    protected ChangeNotifier notifier;
    /**
     * Once set, a later preferred success is cached instead of being delivered a second time.
     */
    protected boolean resultDelivered;

    public ChainedAdLoader(AdGroupConfig config) {
        super(config);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the first loader's succeed loader only while selection is active, otherwise null.
     * With no first loader it asks selectLoader(false) for a candidate, marks it selected and
     * re-evaluates through a recursive call, returning null when selectLoader finds none.
     */
    public AdLoader getNextSucceedLoader() {
        if (selectionActive) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }

            AdLoader succeed = selectLoader(false);
            if (succeed != null) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + succeed.getPositionId(), logExtra);
                onLoaderSelected(succeed);
                return this.getNextSucceedLoader();
            }
        }
        return null;
    }

    /**
     * Reports the loaded loader to the adListener
     */
    private void reportLoaded(AdLoader loader) {
        // Debug lines are appended only when an AdWorker is attached; the listener is still told
        // of the load without one.
        if (adWorker != null) {
            adWorker.appendDebugMessage(StringDecryptor.decrypt("") + loader.getSource().getSourceType());
            adWorker.appendDebugMessage(StringDecryptor.decrypt("") + groupId);
            adWorker.appendDebugMessage(StringDecryptor.decrypt("") + loader.getWeightL());
            adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adWorker.isCacheMode());
            adWorker.appendDebugMessage(StringDecryptor.decrypt("") + loader.getPositionId());
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);

        if (adListener != null) {
            adListener.onAdLoaded();
        }

    }

    /**
     * Handles the load result of a loader and picks the loader to deliver
     */
    protected void handleLoadResult(AdLoader adLoader) {
        // Results that arrive after cancellation are logged and ignored, leaving the flags, the
        // pending loader and the cache untouched.
        if (isCancelled()) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            return;
        }

        // Refreshed before branching, so the best/next view includes this result even on the early
        // returns below.
        updateSelection();

        if (adLoader.loadSucceed) {
            reportSucceed(adLoader);

            //timeout
            if (timedOut) {
                // After the timeout has fired, a success is no longer delivered here; it is only
                // cached under cacheKey.
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getIndex() + StringDecryptor.decrypt("") + adLoader.getPositionId() + StringDecryptor.decrypt("") + adLoader.getPositionId(), logExtra);
                saveToCache(cacheKey, adLoader);
                return;
            }

            // isPreferred decides whether this success may be delivered now; a non-preferred
            // success is held back as a pending candidate.
            boolean isPreferredLoader = isPreferred(adLoader);
            //no callback and it is the best loader
            if (!resultDelivered && isPreferredLoader) {
                // Cancels the scheduled onTimeout so it cannot deliver a second loader.
                mainHandler.removeCallbacksAndMessages(null);

                selectionActive = true;
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getIndex() + StringDecryptor.decrypt("") + adLoader.getPositionId() + StringDecryptor.decrypt("") + adLoader.getPositionId(), logExtra);
                deliverLoader(adLoader);
                resultDelivered = true;
                return;
            } else {
                //keep the succeeded loader with the lowest weight value as pending
                if (pendingLoader == null || pendingLoader.getWeightL() > adLoader.getWeightL()) {
                    // Keeps the lowest weight: with a pending weight of 5 and this loader at 3, 5
                    // > 3 replaces it; on equal weights the earlier success stays.
                    pendingLoader = adLoader;
                }

                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getIndex() + StringDecryptor.decrypt("") + adLoader.getPositionId() + StringDecryptor.decrypt("") + adLoader.getPositionId(), logExtra);
                // Every success path returns here or above, so the exhaustion check at the end of
                // this method is reached only from a failure.
                saveToCache(cacheKey, adLoader);
                return;
            }

        } else {
            //timeout
            if (timedOut) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
                return;
            }

            // A failure is re-checked against the held-back success, which is delivered once
            // isPreferred accepts it and nothing has been delivered yet.
            if (pendingLoader != null) {
                if (!resultDelivered && isPreferred(pendingLoader)) {

                    mainHandler.removeCallbacksAndMessages(null);

                    selectionActive = true;
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + pendingLoader.getIndex() + StringDecryptor.decrypt("") + pendingLoader.getPositionId() + StringDecryptor.decrypt("") + pendingLoader.getPositionId(), logExtra);
                    onLoaderSelected(pendingLoader);
                    deliverLoader(pendingLoader);
                    resultDelivered = true;
                    return;
                }
            }
        }

        // The group gives up on its own chain only when isExhausted holds and no success is
        // pending.
        if (isExhausted() && pendingLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            //notify all loaders are finished
            selectionActive = false;
            setSelectionFinished(true);
            //hand over to the parent group, or report the result when there is none
            if (!timedOut) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
                notifyParentOrFail();
            }
        }
    }

    /**
     * Uploads the ad unit request event, or notifies the observers
     */
    protected void dispatchRequestEvent() {
        // The checks run in this order and the first match wins. Observers receive an event
        // instead of any upload; otherwise only the root group (no parentGroup) uploads the ad
        // unit request event, either when exhausted or when waiting with selection inactive.
        if (hasObservers()) {
            AdLoaderEvent event = new AdLoaderEvent(StringDecryptor.decrypt(""));
            notifier.notifyObservers(event);
            return;
        } else if (isExhausted()) {
            if (parentGroup == null) {
                getRequestStats().uploadAdUnitRequestEvent(adUnitRequest);
            }
            return;
        } else if (isWaiting() && !selectionActive) {
            if (parentGroup == null) {
                getRequestStats().uploadAdUnitRequestEvent(adUnitRequest);
            }
            return;
        } else if (this.timedOut) {
            AdLoader loader = getAvailableLoader();
            if (loader != null) {
                getRequestStats().uploadAdUnitRequestEvent(adUnitRequest);
                return;
            } else if (parentGroup == null) {
                getRequestStats().uploadAdUnitRequestEvent(adUnitRequest);
                return;
            }
        }

        if (isWaiting()) {
            getRequestStats().uploadAdUnitRequestEvent(adUnitRequest);
        }
    }


    /**
     * A child group hands control to its parent by starting it; only the root reports the outcome,
     * through deliverResult.
     */
    protected void notifyParentOrFail() {
        if (parentGroup != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            parentGroup.startLoading();
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            deliverResult();
            resultDelivered = true;
        }
    }


    @Override
    protected void onLoaderFailed(AdLoader adLoader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getIndex() + StringDecryptor.decrypt("") + adLoader.getPositionId() + StringDecryptor.decrypt(""), logExtra);
        // Both outcomes share one path: handleLoadResult updates selection and delivery before
        // dispatchRequestEvent reads the resulting flags.
        handleLoadResult(adLoader);
        dispatchRequestEvent();
    }


    @Override
    protected void onLoaderLoaded(AdLoader adLoader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + adLoader.getIndex() + StringDecryptor.decrypt("") + adLoader.getPositionId() + StringDecryptor.decrypt(""), logExtra);
        handleLoadResult(adLoader);
        dispatchRequestEvent();
    }


    /**
     * attempt to update best loader and next loader
     */
    private void updateSelection() {
        // Walks the chain front to back over loaders that already have a result and stops at the
        // first one still loading. bestLoader takes the first such loader and moves on only while
        // it is a failure: with A failed, B succeeded and C loading, best ends at B. Once a
        // succeeded loader is best, it stays across calls.
        for (AdLoader ready = firstLoader; ready != null; ready = ready.getNextLoader()) {
            if (ready.mHasLoadResult) {
                if (selection.bestLoader == null) {
                    selection.bestLoader = ready;
                } else if (!selection.bestLoader.loadSucceed) {
                    //best is failed
                    selection.bestLoader = ready;
                }
            } else {
                break;
            }
        }
        // nextLoader prefers the pending success, then the loader after bestLoader, then the
        // parent group's first loader; if none applies, it keeps its previous value.
        if (selection.bestLoader != null) {
            if (pendingLoader != null) {
                selection.nextLoader = pendingLoader;
            } else {
                AdLoader next = selection.bestLoader.getNextLoader();
                if (next != null) {
                    selection.nextLoader = next;
                } else if (parentGroup != null) {
                    if (parentGroup.firstLoader != null) {
                        selection.nextLoader = parentGroup.firstLoader;
                    }
                }
            }
        }
    }

    /**
     * resolve the best loader
     */
    private ChainedAdLoader.LoaderSelection resolveSelection() {
        // Climbs through ChainedAdLoader parents first, so the highest ancestor that has a
        // bestLoader wins over this group's own selection.
        if (parentGroup != null && parentGroup instanceof ChainedAdLoader) {
            ChainedAdLoader.LoaderSelection parent = ((ChainedAdLoader) parentGroup).resolveSelection();
            if (parent.bestLoader != null) {
                return parent;
            }
        }
        return selection;
    }

    protected ChainedAdLoader.LoaderSelection getSelectionState() {
        return resolveSelection();
    }

    @Override
    public void startLoading() {
        // A cancelled group starts no loaders and no timeout; it passes control straight to the
        // parent or reports the result.
        if (isCancelled()) {
            notifyParentOrFail();
            return;
        }

        // The timeout is posted before any loader starts, so it is already armed if a loader
        // reports back during loadAd.
        mainHandler.postDelayed(() -> onTimeout(), timeoutMs);
        for (AdLoader a = firstLoader; a != null; a = a.getNextLoader()) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + a.getIndex() + StringDecryptor.decrypt("") + a.getPositionId() + StringDecryptor.decrypt("") + a.getSource().getSourceType() + StringDecryptor.decrypt(""), logExtra);
            loadAd(a);
            getRequestStats().addUnitRequestNum(adUnitRequest);
        }

        // The next candidate starts at the chain head until updateSelection moves it.
        selection.nextLoader = firstLoader;
    }


    /**
     * Runs on the main thread unless a delivery or cancel removed it first. It disables selection
     * while taking the chain's succeed loader, then re-enables it to deliver that loader. With
     * none, a root group first dispatches its request event, and control then passes to the parent
     * or the final result.
     */
    private void onTimeout() {
        timedOut = true;
        selectionActive = false;
        AdLoader selectedLoader = (firstLoader == null ? null : firstLoader.getSucceedLoader());
        if (selectedLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + selectedLoader.getPositionId(), logExtra);
            onLoaderSelected(selectedLoader);

            selectionActive = true;
            deliverLoader(selectedLoader);

            dispatchRequestEvent();
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            if (parentGroup == null) {
                dispatchRequestEvent();
            }
            notifyParentOrFail();
        }
    }

    /**
     * Delivery success
     */
    private void onLoadSuccessCallback() {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Delivery fail
     */
    private void onLoadFailedCallback() {
        if (adWorker != null) {
            adWorker.appendDebugMessage(StringDecryptor.decrypt(""));
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
        if (adListener != null) {
            adListener.onAdFailed(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Observers are registered lazily; once at least one exists, delivery and request events go to
     * them instead of the adListener and the stats upload.
     */
    public void addObserver(final AbstractAdLoaderDispatcher observer) {
        if (notifier == null) {
            notifier = new ChangeNotifier();
        }
        notifier.addObserver(observer);
    }

    protected boolean hasObservers() {
        return notifier != null && notifier.countObservers() > 0;
    }

    /**
     * Final outcome for a root group: success is reported when any loader is available in this
     * group or its ancestors, otherwise failure. Both callbacks run through
     * ThreadUtils.runInUIThread.
     */
    protected void deliverResult() {
        if (hasObservers()) {
            AdLoaderEvent msg = new AdLoaderEvent(StringDecryptor.decrypt(""));
            notifier.notifyObservers(msg);
            return;
        }

        if (onLoaderSelected(null)) {
            selectionActive = true;
        }

        if (getAvailableLoader() != null) {
            selectionActive = true;
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            ThreadUtils.runInUIThread(this::onLoadSuccessCallback);

        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            ThreadUtils.runInUIThread(this::onLoadFailedCallback);
        }
        // The cache pool is refreshed after either outcome.
        if (adWorker != null) {
            adWorker.refreshCacheToAdCachePool(cacheKey);
        }
    }

    /**
     * Delivers the selected loader to the observers or the adListener
     */
    protected void deliverLoader(AdLoader selectedLoader) {
        //Observers first
        if (hasObservers()) {
            // Observers receive only this group as sourceLoader, not the selected loader, and the
            // adListener path is skipped.
            AdLoaderEvent msg = new AdLoaderEvent(StringDecryptor.decrypt(""));
            msg.sourceLoader = this;
            notifier.notifyObservers(msg);
            return;
        }

        // Marks whichever loader getAvailableLoader returns as selected; the passed-in loader is
        // used only for the loaded report.
        onLoaderSelected(getAvailableLoader());
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
        ThreadUtils.runInUIThread(() -> reportLoaded(selectedLoader));
        if (adWorker != null) {
            adWorker.refreshCacheToAdCachePool(cacheKey);
        }

    }

    @Override
    public void cancelPending() {
        // Drops the scheduled timeout before the superclass cancels, so onTimeout cannot run
        // afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        super.cancelPending();
    }

    @Override
    public AdLoader getAvailableLoader() {
        // Falls back up the parent chain, so the nearest group with an active succeed loader
        // supplies the result.
        AdLoader adLoader = this.getNextSucceedLoader();
        if (adLoader != null) {
            return adLoader;
        } else {
            return parentGroup != null ? parentGroup.getAvailableLoader() : null;
        }
    }

    public final static class AdLoaderEvent {
        public final String message;

        /**
         * Set only by deliverLoader; it stays null on events from deliverResult and
         * dispatchRequestEvent.
         */
        public ChainedAdLoader sourceLoader;

        static {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }

        public AdLoaderEvent(String mes) {
            message = mes;
        }
    }

    public final static class LoaderSelection {
        /**
         * Plain mutable holder with no synchronization; updateSelection writes both fields, and
         * startLoading resets nextLoader.
         */
        public AdLoader bestLoader;
        public AdLoader nextLoader;

        public LoaderSelection() {
        }
    }

    public final static class ChangeNotifier extends Observable {
        @Override
        public void notifyObservers(Object data) {
            // Observable skips notification unless the changed flag is set, so it is set on every
            // call; each notifyObservers therefore reaches all registered observers.
            setChanged();
            super.notifyObservers(data);
        }
    }
}

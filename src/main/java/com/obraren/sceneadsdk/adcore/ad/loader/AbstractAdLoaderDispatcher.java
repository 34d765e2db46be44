/*
 * Runs one round of ad loading for a chain of AdLoaders and picks the loader whose ad is
 * delivered. startLoading starts every loader in the chain, starts the optional nested
 * ChainedAdLoader and posts a load timeout on the main-thread Handler. Load results arrive through
 * onLoaderLoaded and onLoaderFailed, and nested-group events arrive through update; all of them
 * meet in onLoaderResult, which decides when to schedule dispatchLoaders on the UI thread.
 * dispatchLoaders compares this chain's best ecpm with the nested group's choice, reports bidding
 * wins and losses, may wait for an S2S bidder under a second timeout, then updates the cache and
 * notifies the listener. Flags such as started, bidTimedOut, dispatchFinished and loaderSkipped
 * are shared by these callbacks and control which of them may still act.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Observable;
import java.util.Observer;

public abstract class AbstractAdLoaderDispatcher extends AdLoaderChainGroup implements Observer {

    /**
     * Nested group started together with this chain; while groupAttached is false, dispatchLoaders
     * must beat this group's selection state before it can go on.
     */
    protected ChainedAdLoader loaderGroup;

    /**
     * Set when the nested group reports through onGroupAttached, or at start when there is no
     * loaderGroup; until then dispatchLoaders runs the nested comparison and uploadRequestIfReady
     * holds back.
     */
    protected boolean groupAttached;

    /**
     * True when the nested side offers no winner; when this chain also has no best loader,
     * dispatchLoaders then ends the round (loaded or failed) instead of falling back to
     * currentLoader.
     */
    protected boolean noLoaderAvailable;

    /**
     * Set only by the overall load timeout; afterwards onLoaderResult ignores normal results and
     * dispatchLoaders no longer waits for the group to be ready.
     */
    protected boolean started;

    /**
     * Set by either S2S wait timeout, so a late result from pendingLoader is dropped.
     */
    protected boolean bidTimedOut;

    /**
     * Winner reported by the nested group; it is the price to beat and the fallback output when
     * this chain loses or has nothing.
     */
    protected AdLoader currentLoader;

    protected ChainedAdLoader attachedGroup;

    /**
     * S2S loader awaited in the high-ecpm-pool path; while it is set, every result stops in the
     * delayed-loader branch of onLoaderResult.
     */
    private AdLoader delayedLoader;

    /**
     * S2S winner awaited after resolveBidding; its result is handled first in onLoaderResult.
     */
    private AdLoader pendingLoader;

    /**
     * Set after an S2S wait ends without success, so the next dispatch ignores this chain's best
     * loader and lets uploadRequestIfReady proceed during S2S bidding.
     */
    private boolean loaderSkipped;

    /**
     * True once the chosen loader won as an S2S bidder; it turns on the S2S wait after
     * resolveBidding and the special upload rule.
     */
    private boolean s2sBiddingActive;

    /**
     * Keeps resolveBidding from sending loss notices more than once.
     */
    private boolean biddingResolved = false;

    /**
     * Carries every timeout; removeCallbacksAndMessages(null) cancels the load timeout and any S2S
     * timeout together.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True once the outcome is delivered or while an S2S result is awaited; later dispatch calls
     * then only push currentLoader into its parent's cache.
     */
    protected boolean dispatchFinished;

    public AbstractAdLoaderDispatcher(AdGroupConfig adGroupConfig) {
        super(adGroupConfig);
    }

    public ChainedAdLoader getLoaderGroup() {
        return loaderGroup;
    }

    /**
     * Marks the source as processed by its parent, then sends it down the same result path as any
     * other loader.
     */
    protected void handleLoaderProcessed(AdLoader source) {
        source.markParentHasProcess();
        onLoaderResult(source);
    }

    /**
     * A loader counts as ready in two cases: an S2S bidder that already got a price and has not
     * called back a load failure (its ad may still be loading), or any loader that has a result
     * that succeeded.
     */
    protected boolean isLoaderReady(AdLoader source) {
        if (source.isBiddingMode() && source.isBiddingModeS2s()
                && source.isBiddingStatusS2sGetPriceSuccess() && !source.hasCallBackADLoadORADFailed) {
            return true;
        }
        return !source.mHasLoadResult || !source.loadSucceed ? false : true;
    }

    /**
     * Stays null until selectionActive is set; after that the chain head resolves the winner with
     * S2S price-only bidders taken into account.
     */
    public AdLoader getSucceedLoaderConsiderS2s() {
        if (!selectionActive || firstLoader == null) {
            return null;
        }
        return firstLoader.getSucceedLoaderConsiderS2S();
    }

    /**
     * Runs on the UI thread when neither this chain nor the nested group produced a winner.
     */
    private void notifyAdFailed() {
        if (adWorker != null) {
            adWorker.appendDebugMessage(StringDecryptor.decrypt(""));
        }

        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        if (adListener != null) {
            adListener.onAdFailed(StringDecryptor.decrypt(""));
        }
    }

    public void setLoaderGroup(ChainedAdLoader loaderGroup) {
        this.loaderGroup = loaderGroup;
    }


    /**
     * Clears selectionActive first so getWinnerLoader returns null until dispatch makes a new
     * selection.
     */
    protected void resetAndDispatchInternal() {
        selectionActive = false;
        scheduleDispatch();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderFailed(AdLoader source) {
        LogUtils.logi(TAG, String.format(
                StringDecryptor.decrypt(""), logPrefix,
                source.getIndex(), source.curADSourceEcpmPrice,
                source.getPositionId(), source.getSource().getSourceType()
        ), logExtra);

        onLoaderResult(source);
        uploadRequestIfReady();
    }

    @Override
    public void startLoading() {
        if (this.loaderGroup != null) {
            this.loaderGroup.startLoading();
        } else {
            this.noLoaderAvailable = true;
            this.groupAttached = true;
        }

        // A cancelled dispatcher starts no loaders and dispatches at once with no active
        // selection.
        if (isCancelled()) {
            resetAndDispatchInternal();
            return;
        }

        // Starts each loader in chain order and adds one unit request per loader; a chain of three
        // loaders adds three.
        AdLoader loader = this.firstLoader;
        while (loader != null) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + loader.getIndex() + StringDecryptor.decrypt("")
                    + loader.getPositionId() + StringDecryptor.decrypt("") + loader.getSource().getSourceType()
                    + StringDecryptor.decrypt(""), logExtra);
            loadAd(loader);
            // 增加标准请求数
            getRequestStats().addUnitRequestNum(this.adUnitRequest);
            loader = loader.getNextLoader();
        }

        // This fires after timeoutMs unless a result path cancels all handler callbacks first.
        this.mainHandler.postDelayed(this::onLoadTimeout, this.timeoutMs);
    }

    public void scheduleDispatch() {
        // All dispatch decisions run on the UI thread, so dispatchLoaders does not run at the same
        // time as the notify methods it posts.
        ThreadUtils.runInUIThread(this::dispatchLoaders, false);
    }

    private void onLoadTimeout() {
        // Marks the round as timed out so later normal results are ignored, and activates
        // selection only when some loader is already ready.
        this.started = true;
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        this.selectionActive = this.hasAvailableLoader();
        this.scheduleDispatch();
    }

    /**
     * With an attached group, uploads wait until it is both attached and ready; without one, they
     * wait only for the attach flag.
     */
    protected void uploadRequestIfReady() {
        if (attachedGroup != null) {
            if (!groupAttached) {
                return;
            }
            if (!attachedGroup.isGroupReady()) {
                return;
            }
        } else if (!groupAttached) {
            return;
        }

        // During S2S bidding the event is uploaded at once when dispatch has finished with a
        // winner; otherwise it waits until the S2S loader has been skipped.
        if (s2sBiddingActive) {
            if (dispatchFinished && getWinnerLoader() != null) {
                getRequestStats().uploadAdUnitRequestEvent(this.adUnitRequest);
                return;
            }
            if (!loaderSkipped) {
                return;
            }
        }

        if (!isGroupReady()) {
            return;
        }
        getRequestStats().uploadAdUnitRequestEvent(this.adUnitRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loaderGroup != null) {
            this.loaderGroup.onDestroy();
        }
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Winner details are appended only when both the worker and a winner exist, but the listener
     * is told the ad loaded in either case.
     */
    private void notifyAdLoaded() {
        AdLoader adLoader = getWinnerLoader();

        if (this.adWorker != null && adLoader != null) {
            this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getSource().getSourceType());
            this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getPriorityS());
            this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getWeightL());
            this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + this.adWorker.isCacheMode());
            this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getPositionId());
        }

        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        if (adListener != null) adListener.onAdLoaded();
    }

    /**
     * Used when an awaited S2S winner finally loads; unlike notifyAdLoaded, it logs only when a
     * listener is present.
     */
    private void notifyBiddingAdLoaded() {
        if (this.adWorker != null) {
            AdLoader adLoader = getWinnerLoader();
            if (adLoader != null) {
                this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getSource().getSourceType());
                this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getPriorityS());
                this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getWeightL());
                this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + this.adWorker.isCacheMode());
                this.adWorker.appendDebugMessage(StringDecryptor.decrypt("") + adLoader.getPositionId());
            }
        }

        if (adListener != null) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            adListener.onAdLoaded();
        }
    }

    /**
     * Used when this chain had no best loader but a winner was still found.
     */
    private void notifyAdLoadedOnUi() {
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        if (adListener != null) adListener.onAdLoaded();
    }

    /**
     * Records the nested group's result; its winner becomes currentLoader, and a null group or
     * null winner sets noLoaderAvailable.
     */
    private void onGroupAttached(ChainedAdLoader group) {
        this.attachedGroup = group;
        this.groupAttached = true;
        if (group == null) {
            this.noLoaderAvailable = true;
        } else {
            // 如果没有加载器：设置为true
            this.currentLoader = group.getWinnerLoader();
            this.noLoaderAvailable = this.currentLoader == null;
        }

        // Dispatches only when this group is also ready; otherwise the decision waits for this
        // chain's own results.
        if (this.isGroupReady()) {
            this.scheduleDispatch();
        } else {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        }
    }

    @Override
    public AdLoader getWinnerLoader() {
        // The winner is null while selection is inactive; with a chain it comes from the chain
        // head.
        if (!this.selectionActive) {
            return null;
        }
        if (this.firstLoader != null) {
            return this.firstLoader.getSucceedLoader();
        }

        // 没有加载器链时，从已有加载器中选出一个
        AdLoader selectLoader = this.selectLoader(false);
        if (selectLoader != null) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + selectLoader.getPositionId(), logExtra);
            this.onLoaderSelected(selectLoader);
            return this.getWinnerLoader();
        }
        return null;
    }

    protected void onLoaderResult(AdLoader source) {
        // The order of the branches below matters: awaited S2S winner, then delayed loader, then
        // the timeout check, then ready source, then fallback, then all-failed.
        if (isCancelled()) {
            return;
        }

        // When the awaited S2S winner loads, the timeout is cancelled, the win is recorded against
        // currentLoader, the cache is updated and the listener is notified; a failure goes to
        // onLoaderFinished, which dispatches again without this chain's best.
        if (this.pendingLoader != null && source == this.pendingLoader) {
            if (this.bidTimedOut) {
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                return;
            }
            // A pendingLoader that is not in S2S bidding mode falls through to the normal checks.
            if (source.isBiddingMode() && source.isBiddingModeS2s()) {
                this.mainHandler.removeCallbacksAndMessages(null);
                if (source.loadSucceed) {
                    this.reportSucceed(source);
                    this.updateBiddingWinner(source, this.currentLoader);
                    this.updateCache(this.getWinnerLoader());

                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                    ThreadUtils.runInUIThread(this::notifyBiddingAdLoaded);
                    this.dispatchFinished = true;
                    if (this.adWorker != null) {
                        this.adWorker.refreshCacheToAdCachePool(this.cacheKey);
                    }
                    return;
                }
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + pendingLoader.getPositionId());
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + pendingLoader.getPositionId(), logExtra);
                this.onLoaderFinished(this.pendingLoader);
            }
        }

        // While a delayed S2S loader is awaited, other results are only logged; a success from
        // that loader cancels its timeout and is saved to cache.
        if (this.delayedLoader != null) {
            if (source == this.delayedLoader && source.loadSucceed) {
                this.mainHandler.removeCallbacksAndMessages(null);
                this.saveToCache(this.cacheKey, source);
                this.delayedLoader = null;
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            } else {
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            }
            return;
        }

        // Once the load timeout has fired, dispatch has already been scheduled, so later results
        // are dropped.
        if (this.started) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            return;
        }

        // For a ready source, only a real load success is reported, because an S2S bidder can be
        // ready with only a price.
        if (this.isLoaderReady(source)) {
            if (source.loadSucceed) {
                this.reportSucceed(source);
            }

            // 如果loader已经返回结果：继续
            AdLoader bestLoader = this.findBestLoader();
            if (bestLoader != null) {
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                this.refreshLoader(bestLoader, false);
                this.onLoaderSelected(bestLoader);
            }

            // Dispatch waits for the group to be ready; then the load timeout is cancelled because
            // the decision no longer needs it.
            if (this.isGroupReady()) {
                this.mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    this.selectionActive = true;
                    LogUtils.logi(TAG, logPrefix + bestLoader.getPositionId() + StringDecryptor.decrypt("") + bestLoader.getSource().getSourceType(), logExtra);
                }
                this.scheduleDispatch();
            } else {
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            }
            return;
        }

        // A failed or not-ready source can still trigger dispatch when the group is ready and
        // another loader is ready.
        if (this.isGroupReady() && this.hasAvailableLoader()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.selectionActive = true;
            this.scheduleDispatch();
            return;
        }

        // 如果所有加载器都加载失败：继续
        if (this.allLoadersFailed()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            this.setSelectionFinished(true);
            this.resetAndDispatchInternal();
        }
    }

    @Override
    protected void onLoaderLoaded(AdLoader source) {
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + source.getIndex() + StringDecryptor.decrypt("")
                + source.getPositionId() + StringDecryptor.decrypt(""), logExtra);
        this.onLoaderResult(source);
        this.uploadRequestIfReady();
    }

    /**
     * Scans the chain for the ready loader with the highest curADSourceEcpmPrice; null prices are
     * skipped and ties keep the earlier loader. Ready prices 2.0, null, 3.5 give the third loader.
     */
    private AdLoader findBestLoader() {
        if (this.firstLoader == null) {
            return null;
        }

        AdLoader bestLoader = null;
        AdLoader loader = this.firstLoader;
        while (loader != null) {
            if (isLoaderReady(loader)) {
                if (null == bestLoader && loader.curADSourceEcpmPrice != null) {
                    bestLoader = loader;
                } else {
                    Double ecpm = loader.curADSourceEcpmPrice;
                    if (ecpm != null && ecpm > bestLoader.curADSourceEcpmPrice) {
                        bestLoader = loader;
                    }
                }
            }
            loader = loader.getNextLoader();
        }
        return bestLoader;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ChainedAdLoader.AdLoaderEvent) {
            ChainedAdLoader.AdLoaderEvent event = (ChainedAdLoader.AdLoaderEvent) arg;
            String msg = event.message;
            if (StringDecryptor.decrypt("").equals(msg)) {
                this.scheduleDispatch();
                this.uploadRequestIfReady();
                return;
            }

            if (StringDecryptor.decrypt("").equals(msg)) {
                this.onGroupAttached(event.sourceLoader);
            }
        }
    }

    /**
     * True when at least one loader is ready and has a price.
     */
    private boolean hasAvailableLoader() {
        return this.findBestLoader() != null;
    }

    private void dispatchLoaders() {
        // After the outcome is delivered, a later call does nothing if currentLoader is already
        // the winner; otherwise currentLoader is saved into its parent's cache and its worker's
        // pool is refreshed.
        if (this.dispatchFinished) {

            if (this.currentLoader != null) {
                AdLoader winnerLoader = this.getWinnerLoader();
                if (winnerLoader != null) {
                    if (winnerLoader == this.currentLoader) {
                        return;
                    }
                }

                // 允许已经执行过的loader可以缓存到其父组
                if (this.currentLoader.getParentAdLoaderStratifyGroup() != null) {
                    this.currentLoader.getParentAdLoaderStratifyGroup().saveToCache(this.cacheKey, this.currentLoader);
                    
                    // 触发缓存加载回调
                    if (this.currentLoader.getTargetWorker() != null) {
                        this.currentLoader.getTargetWorker().refreshCacheToAdCachePool(this.cacheKey);
                    }

                }
            }
            return;
        }
        // Before the timeouts, dispatch waits until the group is ready.
        if (!this.started && !this.bidTimedOut && !isGroupReady()) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            return;
        }
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));

        // After an S2S wait was given up, this chain's best is ignored for this pass.
        AdLoader bestLoader = this.loaderSkipped ? null : this.findBestLoader();

        if (bestLoader == null) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
        } else {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + bestLoader.getPositionId() + StringDecryptor.decrypt("") + bestLoader.getEcpmByProperty());
        }

        // 处理递归结点
        boolean isNestedWin = false;
        AdLoader nestedOptionalLoader = null;
        // Until the nested group attaches, this chain must match or beat the nested selection: it
        // wins if its ecpm is at least that of the nested best loader; if the nested best is
        // higher but not loaded, it is compared with the nested next loader, which then becomes
        // the second-price candidate.
        if (!this.groupAttached) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);

            if (bestLoader != null && this.loaderGroup != null) {
                ChainedAdLoader.LoaderSelection loaderSelection = this.loaderGroup.getSelectionState();
                AdLoader currentLoader = loaderSelection.bestLoader;
                AdLoader nestedLoader = loaderSelection.nextLoader;

                double bestLoaderEcpm = bestLoader.getEcpm();
                if (currentLoader != null) {
                    double nestedLoaderEcpm = currentLoader.getEcpm();
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + currentLoader.getPositionId() + StringDecryptor.decrypt("") + nestedLoaderEcpm);
                    // Own 5.0 against a nested best of 4.0 wins, and that nested best becomes
                    // nestedOptionalLoader.
                    if (bestLoaderEcpm >= nestedLoaderEcpm) {
                        isNestedWin = true;
                        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                    } else if (!currentLoader.loadSucceed) {
                        if (nestedLoader == null) {
                            isNestedWin = true;
                            currentLoader = null;
                            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                        } else {
                            // 当前与被替代对比，在当前丢的情况下，判断被替代能否用
                            double optionalEcpm = nestedLoader.getEcpm();
                            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + nestedLoader.getPositionId() + StringDecryptor.decrypt("") + optionalEcpm);
                            if (bestLoaderEcpm >= optionalEcpm) {
                                isNestedWin = true;
                                currentLoader = nestedLoader;
                                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                            } else {
                                currentLoader = null;
                            }
                        }
                    } else {
                        // A loaded nested best with a higher price beats this chain, so there is
                        // no optional loader and the method returns below.
                        currentLoader = null;
                    }
                    nestedOptionalLoader = currentLoader;
                } else if (nestedLoader != null) {
                    double optionalEcpm = nestedLoader.getEcpm();
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + nestedLoader.getPositionId() + StringDecryptor.decrypt("") + optionalEcpm);
                    if (bestLoaderEcpm >= optionalEcpm) {
                        isNestedWin = true;
                        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                    } else {
                        nestedLoader = null;
                    }
                    nestedOptionalLoader = nestedLoader;
                }
            }

            // 如果当前组竞争不过递归组就结束
            if (!isNestedWin) {
                return;
            }
        }


        if (bestLoader != null) {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);

            // Normal mode always goes on to price comparison; high-ecpm-pool mode goes on only
            // when no limit is set or the best price reaches the limit.
            boolean shouldUseCachePrice = !this.adWorker.isFillHighEcpmPoolMode();
            boolean isFillHighEcpmPoolMode = this.adWorker.isFillHighEcpmPoolMode();
            Double bidLimitEcpmWhenFillHighEcpmPoolMode = this.adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode();
            if (isFillHighEcpmPoolMode) {
                // Below the pool limit, loss notices go to the best loader and every bidder after
                // it in the chain (S2S always, others only if loaded), and the nested winner
                // becomes the output.
                if (bidLimitEcpmWhenFillHighEcpmPoolMode != null && bestLoader.getEcpmByProperty() < bidLimitEcpmWhenFillHighEcpmPoolMode) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + bestLoader.positionId + StringDecryptor.decrypt("")
                            + this.adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode() + StringDecryptor.decrypt(""), logExtra);

                    // 价格低于高价池限制：通知竞价失败
                    AdLoader loserLoader = bestLoader;
                    while (loserLoader != null) {
                        if (loserLoader.isBiddingMode()) {
                            if (loserLoader.isBiddingModeS2s()) {
                                // inform server
                                loserLoader.biddingECPMLoss(bestLoader);
                            } else {
                                // inform remote
                                if (loserLoader.mHasLoadResult && loserLoader.loadSucceed) {
                                    loserLoader.biddingECPMLoss(bestLoader);
                                }
                            }

                        }
                        loserLoader = loserLoader.getNextLoader();
                    }

                    setSelectionFinished(false);
                    this.selectionActive = true;
                    s2sBiddingActive = false;
                    if (this.currentLoader != null) {
                        AdLoaderChainGroup parentGroup = this.currentLoader.getParentAdLoaderStratifyGroup();
                        if (parentGroup != null) {
                            parentGroup.refreshLoader(this.currentLoader, false);
                        }

                        this.onLoaderSelected(this.currentLoader);
                    }
                } else {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + this.adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode(), logExtra);
                    shouldUseCachePrice = true;
                }
            }

            if (shouldUseCachePrice) {
                // Reached only when the nested group is attached and reported a winner, because a
                // loss before attaching already returned; so currentLoader is non-null here and is
                // the price to beat.
                if (!isNestedWin && (!groupAttached || !noLoaderAvailable)) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + bestLoader.getEcpmByProperty() + StringDecryptor.decrypt("") + this.currentLoader.getEcpmByProperty(), logExtra);
                    // 运行竞价
                    if (bestLoader.getEcpmByProperty() >= this.currentLoader.getEcpmByProperty()) {
                        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);

                        // 找到第二高价回传
                        AdLoader secondBestLoader = findSecondBestLoader(bestLoader);
                        if (secondBestLoader == null || secondBestLoader.getEcpmByProperty() <= this.currentLoader.getEcpmByProperty()){
                            bestLoader.biddingECPMWin(this.currentLoader);
                        } else {
                            bestLoader.biddingECPMWin(secondBestLoader);
                        }

                        // An S2S winner may still need its ad loaded, which is checked after
                        // resolveBidding.
                        if (bestLoader.isBiddingMode() && bestLoader.isBiddingModeS2s()) {
                            s2sBiddingActive = true;
                        }
                        this.onLoaderSelected(bestLoader);
                    } else {
                        // 使用缓存数据，运行竞价策略
                        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                        this.selectionActive = true;

                        // 如果当前竞价可以，则执行竞价策略
                        if (this.adWorker.isFillHighEcpmPoolMode()
                                && this.adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode() != null
                                && bestLoader.getEcpm() >= this.adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()
                        ) {
                            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + this.adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode(), logExtra);
                            this.refreshLoader(bestLoader, false);
                            bestLoader.biddingECPMWin(null);
                            // A loaded non-S2S winner is cached and reported now; an unloaded S2S
                            // winner becomes delayedLoader with its own timeout, and its result is
                            // handled in onLoaderResult.
                            if (!bestLoader.isBiddingModeS2s()) {
                                if (bestLoader.loadSucceed) {
                                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                                    this.saveToCache(this.cacheKey, bestLoader);
                                    this.reportSucceed(bestLoader);
                                }
                            } else {
                                if (!bestLoader.loadSucceed) {
                                    // S2S 尚未加载成功：等待其结果，超时后继续调度
                                    this.dispatchFinished = true;
                                    delayedLoader = bestLoader;
                                    this.mainHandler.postDelayed(() -> this.onS2sTimeout(bestLoader), this.timeoutMs);
                                    ((S2sBiddingAdLoader) bestLoader).startBiddingRound();
                                }
                            }
                        }

                        // The nested winner is refreshed in its own parent group before it is
                        // selected here.
                        if (this.currentLoader != null) {
                            AdLoaderChainGroup parentAdLoaderStratifyGroup = this.currentLoader.getParentAdLoaderStratifyGroup();
                            if (parentAdLoaderStratifyGroup != null){
                            parentAdLoaderStratifyGroup.refreshLoader(this.currentLoader, false);}
                        }
                        this.onLoaderSelected(this.currentLoader);
                    }
                } else {
                    // This chain won the nested comparison, or no nested winner exists, so the
                    // best loader wins.
                    if (isNestedWin) {
                        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                    }

                    if (groupAttached && noLoaderAvailable) {
                        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                    }

                    // nestedOptionalLoader is the second price only if it has a load result and is
                    // above this chain's second best (or there is none); optional 4 against second
                    // 3 uses the optional loader, and 3 against 3 uses the second best, which may
                    // be null.
                    AdLoader secondBestLoader = findSecondBestLoader(bestLoader);
                    bestLoader.biddingECPMWin(nestedOptionalLoader == null || !nestedOptionalLoader.mHasLoadResult
                            || secondBestLoader != null && !(nestedOptionalLoader.getEcpmByProperty() > secondBestLoader.getEcpmByProperty())
                            ? secondBestLoader : nestedOptionalLoader);

                    if (bestLoader.isBiddingMode() && bestLoader.isBiddingModeS2s()) {
                        s2sBiddingActive = true;
                    }

                    this.onLoaderSelected(bestLoader);
                }
            }
        } else {
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
            // With no nested winner either, the round ends here: the cache is cleared, the
            // listener is told loaded or failed, and the pool is refreshed.
            if (this.noLoaderAvailable) {
                this.updateCache(null);
                if (getWinnerLoader() != null) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                    ThreadUtils.runInUIThread(this::notifyAdLoadedOnUi);
                } else {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + this.logExtra, logExtra);
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
                    ThreadUtils.runInUIThread(this::notifyAdFailed);
                }
                // 标记：已完成。并且完成对应的上报
                this.uploadRequestIfReady();
                this.dispatchFinished = true;
                if (this.adWorker != null) {
                    this.adWorker.refreshCacheToAdCachePool(this.cacheKey);
                }
                return;
            }
            // Otherwise the nested winner becomes the output and the common finish below runs.
            LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + this.logExtra, logExtra);
            this.selectionActive = true;

            if (this.currentLoader != null) {
                AdLoaderChainGroup parentGroup = this.currentLoader.getParentAdLoaderStratifyGroup();
                if (parentGroup != null) {
                    parentGroup.refreshLoader(this.currentLoader, false);
                }
            }
            this.onLoaderSelected(this.currentLoader);
        }

        // 竞价场景确定唯一赢家后进入等待；正常场景如果确定了输出loader，则等待
        this.resolveBidding();
        if (this.s2sBiddingActive) {
            AdLoader pendingWinner = this.getSucceedLoaderConsiderS2s();
            // An S2S winner that only has a price is awaited with a bidding timeout; its result or
            // the timeout continues the round, so no listener is notified yet.
            if (pendingWinner instanceof S2sBiddingAdLoader
                    && pendingWinner.isBiddingMode()
                    && pendingWinner.isBiddingModeS2s()
                    && !pendingWinner.loadSucceed) {
                this.pendingLoader = pendingWinner;
                this.dispatchFinished = true;
                this.mainHandler.postDelayed(this::onBiddingTimeout, this.timeoutMs);
                ((S2sBiddingAdLoader) this.pendingLoader).startBiddingRound();
                return;
            }
        }

        // 如果当前打开了S2S、瀑布流竞价，才执行竞价
        AdLoader currentLoader = this.getWinnerLoader();
        if (currentLoader != null) {
            if (currentLoader.isBiddingMode() || currentLoader.isMultilevelMode()) {
                this.updateBiddingWinner(currentLoader, this.currentLoader);
            }
        }

        this.uploadRequestIfReady();
        this.updateCache(currentLoader);
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        ThreadUtils.runInUIThread(this::notifyAdLoaded);
        this.dispatchFinished = true;
        if (this.adWorker != null) {
            this.adWorker.refreshCacheToAdCachePool(this.cacheKey);
        }
    }

    /**
     * Sends loss notices to every bidder except the S2S-aware winner (S2S bidders always, others
     * only if loaded), then selects the winner. It returns early without setting the flag when
     * there is no chain or no winner, so a later pass can try again.
     */
    private void resolveBidding() {
        if (biddingResolved) {
            return;
        }
        LogUtils.logi(TAG, this.logPrefix + StringDecryptor.decrypt(""));

        if (this.firstLoader == null) {
            return;
        }
        AdLoader bestLoader = this.getSucceedLoaderConsiderS2s();
        if (bestLoader == null) {
            return;
        }
        AdLoader loserLoader = firstLoader;
        while (loserLoader != null) {
            if (loserLoader != bestLoader) {
                if (loserLoader.isBiddingMode()) {
                    if (loserLoader.isBiddingModeS2s()) {
                        loserLoader.biddingECPMLoss(bestLoader);
                    } else {
                        if (loserLoader.mHasLoadResult && loserLoader.loadSucceed) {
                            loserLoader.biddingECPMLoss(bestLoader);
                        }
                    }
                }
            }
            loserLoader = loserLoader.getNextLoader();
        }

        this.setSelectionFinished(false);
        this.onLoaderSelected(bestLoader);
        LogUtils.logi(TAG, this.logPrefix + StringDecryptor.decrypt(""));
        biddingResolved = true;
    }

    /**
     * True only when every loader has a result, none succeeded and no S2S bidder holds a price; an
     * empty chain returns true.
     */
    private boolean allLoadersFailed() {
        AdLoader l = this.firstLoader;
        while (l != null) {
            // 若还有 S2S 已获取到价格，视为未结束
            if (l.isBiddingMode() && l.isBiddingModeS2s() && l.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (!l.mHasLoadResult) {
                return false;
            }
            if (l.loadSucceed) {
                return false;
            }
            l = l.getNextLoader();
        }
        return true;
    }

    /**
     * Called with the chosen winner and the nested group's winner, which may be null.
     */
    protected abstract void updateBiddingWinner(AdLoader winner, AdLoader parentLoader);

    /**
     * Timeout for delayedLoader; that field is not cleared here, so later results still stop in
     * its branch of onLoaderResult.
     */
    private void onS2sTimeout(AdLoader target) {
        this.bidTimedOut = true;
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        this.onLoaderFinished(target);
    }

    /**
     * Timeout for the awaited S2S winner after resolveBidding.
     */
    private void onBiddingTimeout() {
        this.bidTimedOut = true;
        LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""), logExtra);
        this.onLoaderFinished(pendingLoader);
    }

    /**
     * Marks the loader handled, reopens dispatch with no active selection and sets loaderSkipped,
     * so the next pass falls back to the nested or current loader.
     */
    private void onLoaderFinished(AdLoader source) {
        if (source != null) {
            this.markLoaderHandled(source);
        }
        this.dispatchFinished = false;
        this.selectionActive = false;
        this.loaderSkipped = true;
        this.scheduleDispatch();
    }

    /**
     * Scans the chain, excluding the given loader, for the highest-priced successful loader. An
     * S2S bidder with a price is returned at once if nothing is chosen yet or it beats the current
     * choice. In a chain [best, A loaded 3.0, B S2S 4.0], B is returned as soon as it is reached.
     */
    private AdLoader findSecondBestLoader(AdLoader currentLoader) {
        if (firstLoader == null) {
            return null;
        }
        AdLoader secondBest = null;
        AdLoader loser = firstLoader;
        while (loser != null) {
            if (loser != currentLoader) {
                if (loser.isBiddingMode() && loser.isBiddingModeS2s()) {
                    // S2S 竞价源有价格时直接返回
                    if (secondBest == null && loser.curADSourceEcpmPrice != null){
                        return loser;
                    } else {
                        if (loser.curADSourceEcpmPrice != null) {
                            if (loser.curADSourceEcpmPrice > secondBest.curADSourceEcpmPrice) {
                                return loser;
                            }
                        }
                    }
                }
                // Non-S2S candidates count only after a successful load with a known price; ties
                // keep the earlier loader.
                if (loser.mHasLoadResult) {
                    if (loser.loadSucceed) {
                        if (null == secondBest && loser.curADSourceEcpmPrice != null) {
                            secondBest = loser;
                        } else {
                            Double ecpm = loser.curADSourceEcpmPrice;
                            if (ecpm != null
                                    && ecpm > secondBest.curADSourceEcpmPrice) {
                                secondBest = loser;
                            }
                        }
                    }
                }
            }
            loser = loser.getNextLoader();
        }
        return secondBest;
    }
}

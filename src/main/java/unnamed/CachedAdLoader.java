/*
 * Wraps an ad loader together with the moment it entered a cache queue, so a sorted cache can
 * order entries and drop stale ones. The moment comes from the elapsed-realtime clock and is also
 * pushed into the loader itself. compareTo ranks two entries in this order: ecpm within the
 * shared-code pool, ecpm within the high-ecpm pool, ecpm when either side has priority 0, then
 * ascending priority, ascending weight and hash code. isExpired treats the loader's cache expiry
 * value as minutes.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import static com.obraren.app.StringDecryptor.decrypt;

public class CachedAdLoader implements Comparable<CachedAdLoader> {

    /**
     * 广告加载器
     */
    public final AdLoader loader;
    /**
     * 广告加入缓存队列的开始时间
     */
    private final long cacheStartTime;

    /**
     * Writes the same start time to the wrapper and the loader, so isExpired and anything that
     * reads the loader's cache time agree.
     */
    private CachedAdLoader(AdLoader loader, long startTime){
        this.loader = loader;
        this.cacheStartTime = startTime;
        loader.setCacheTime(startTime);
    }

    public static CachedAdLoader create(AdLoader loader){
        // elapsedRealtime is monotonic and counts deep sleep, so changing the wall clock cannot
        // make an entry expire early or late.
        return new CachedAdLoader(loader, SystemClock.elapsedRealtime());
    }

    /**
     * A null loader counts as not having priority 0.
     */
    private boolean isPriorityZero(AdLoader adLoader){
        if(adLoader != null && adLoader.getPriorityS() == 0){
            return true;
        }
        return false;
    }

    @Override
    public int compareTo(CachedAdLoader o) {
        final AdLoader currenLoader = this.loader;
        final AdLoader nextLoader = o.loader;
        // The same loader instance compares as equal before any field is read.
        if(currenLoader == nextLoader){
            return 0;
        }

        //如果是广告代码共享池缓存，优先ecpm缓存
        if(currenLoader.isAdCodeSharePoolCache() && nextLoader.isAdCodeSharePoolCache()){
            if(currenLoader.getEcpm() > nextLoader.getEcpm()){
                return -1;
            }else if(currenLoader.getEcpm() < nextLoader.getEcpm()){
                return 1;
            }
        }

        //如果是高ecpm池缓存，优先ecpm缓存
        if(currenLoader.isHighEcpmPoolCache() && nextLoader.isHighEcpmPoolCache()){
            if(currenLoader.getEcpm() > nextLoader.getEcpm()){
                return -1;
            }else if(currenLoader.getEcpm() < nextLoader.getEcpm()){
                return 1;
            }
        }

        //当有一方优先级为0，则以ecpm为先
        if((isPriorityZero(currenLoader) || isPriorityZero(nextLoader)) && currenLoader.getEcpm() != nextLoader.getEcpm()){
            return currenLoader.getEcpm() > nextLoader.getEcpm() ? -1: 1;
        }

        //优先级p升序
        if(currenLoader.getPriorityS() < nextLoader.getPriorityS()){
            return -1;
        }else if(currenLoader.getPriorityS() > nextLoader.getPriorityS()){
            return 1;
        }

        //权重w升序
        if(currenLoader.getWeightL() < nextLoader.getWeightL()){
            return -1;
        }else if(currenLoader.getWeightL() > nextLoader.getWeightL()){
            return 1;
        }

        //通过hashcode比较
        return Integer.compare(currenLoader.hashCode(), nextLoader.hashCode());
    }

    /**
     * 是否过期
     */
    public boolean isExpired(){
        // The expiry value is in minutes; for example 30 becomes 30 × 60 × 1000 = 1,800,000 ms.
        // The long literals keep the product out of int arithmetic.
        long cacheExpireTime = loader.getCacheExpireTime() * 60L * 1000L;
        // Uses >=, so an entry counts as expired at exactly the limit, and an expiry of 0 makes it
        // expired at once.
        return SystemClock.elapsedRealtime() - cacheStartTime >= cacheExpireTime;
    }

    @Override
    public String toString() {
        return decrypt("")+ loader.getPriorityS() +
                decrypt("")+ loader.getWeightL() +
                decrypt("")+ loader.getPositionId() +
                decrypt("")+ loader.getSource().getSourceType() +
                decrypt("")+ loader.getEcpm() + '}' +
                decrypt("")+ (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey()) +
                decrypt("");
    }
}

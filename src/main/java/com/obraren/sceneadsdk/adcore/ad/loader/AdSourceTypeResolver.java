/*
 * Translates a loader's numeric ad type into a shared AdSourceType category using a per-source
 * lookup table. A static initializer fills typeMaps once, when the class loads. Each outer key is
 * a source type string, and each inner map sends that source's own integer ad type codes to a
 * category, so the same code can mean different things for different sources. resolve takes the
 * loader's source, picks the inner map by the source's type string and looks up the loader's ad
 * type, falling back to OTHER whenever a step finds nothing.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.DisabledAdSource;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe 广告源类型的解析
 */
public class AdSourceTypeResolver {

    /**
     * The outer key is the string an AdSource returns from getSourceType, and the inner key is the
     * integer ad type code a loader of that source reports. This is a public mutable HashMap, so
     * any entry added or replaced elsewhere changes what resolve returns.
     */
    public static final Map<String, Map<Integer, AdSourceType>> typeMaps = new HashMap<>();

    static {

        // These local aliases of the enum constants only shorten the put calls below; the maps
        // hold the constants themselves.
        AdSourceType banner = AdSourceType.BANNER;
        AdSourceType interaction = AdSourceType.INTERACTION;
        AdSourceType video = AdSourceType.REWARD_VIDEO;
        AdSourceType fullVideo = AdSourceType.FULL_VIDEO;
        AdSourceType feed = AdSourceType.FEED;
        AdSourceType splash = AdSourceType.SPLASH;
        AdSourceType other = AdSourceType.OTHER;

        {

            // Each block has its own scope, so every source gets a fresh inner map and the
            // repeated variable name never clashes.
            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            // The inner map is registered before it is filled; because the outer map stores the
            // reference, the puts that follow still show up through typeMaps. A put under a key
            // that is already present replaces the earlier inner map.
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            // Several codes may share one category: here 3, 5 and 7 all resolve to FEED, while 12
            // resolves to FULL_VIDEO.
            sourceTypeMap.put(3, feed);
            sourceTypeMap.put(5, feed);
            sourceTypeMap.put(6, video);
            sourceTypeMap.put(7, feed);
            sourceTypeMap.put(8, splash);
            sourceTypeMap.put(9, interaction);
            sourceTypeMap.put(10, banner);
            sourceTypeMap.put(11, interaction);
            sourceTypeMap.put(12, fullVideo);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, interaction);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(4, feed);
            sourceTypeMap.put(5, fullVideo);
            sourceTypeMap.put(6, interaction);
            sourceTypeMap.put(7, splash);
            sourceTypeMap.put(8, feed);
            sourceTypeMap.put(12, interaction);
            sourceTypeMap.put(15, interaction);
            sourceTypeMap.put(16, feed);
            sourceTypeMap.put(17, feed);

            // Codes left out, such as 18, 19 and 22, have no entry in this table and so resolve to
            // OTHER.
            sourceTypeMap.put(20, banner);
            sourceTypeMap.put(21, banner);
            sourceTypeMap.put(23, banner);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            // Put order does not matter to a HashMap: 9 is added before 4, and both still resolve
            // to FEED.
            sourceTypeMap.put(2, splash);
            sourceTypeMap.put(3, feed);
            sourceTypeMap.put(9, feed);
            sourceTypeMap.put(4, feed);
            sourceTypeMap.put(5, feed);
            sourceTypeMap.put(6, video);
            sourceTypeMap.put(7, banner);
            sourceTypeMap.put(8, interaction);
            sourceTypeMap.put(10, interaction);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            sourceTypeMap.put(2, feed);
            sourceTypeMap.put(3, interaction);
            sourceTypeMap.put(4, banner);
            sourceTypeMap.put(5, fullVideo);
            sourceTypeMap.put(6, splash);
            sourceTypeMap.put(7, interaction);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            // This table has one entry, so only code 1 gives FEED for this source and every other
            // code falls back to OTHER.
            sourceTypeMap.put(1, feed);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, interaction);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, banner);
            sourceTypeMap.put(2, feed);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            // Mapping a code to OTHER explicitly gives the same result resolve returns for a
            // missing code.
            sourceTypeMap.put(2, other);
            sourceTypeMap.put(3, feed);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            sourceTypeMap.put(2, other);
            sourceTypeMap.put(3, feed);
            sourceTypeMap.put(4, interaction);
            sourceTypeMap.put(5, other);
            sourceTypeMap.put(6, video);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, feed);
            sourceTypeMap.put(2, interaction);
            sourceTypeMap.put(3, feed);
            sourceTypeMap.put(4, splash);
            sourceTypeMap.put(5, video);
            sourceTypeMap.put(6, fullVideo);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            sourceTypeMap.put(2, feed);
            sourceTypeMap.put(3, interaction);
            // Codes 1 and 4 both resolve to REWARD_VIDEO here, and 2 and 5 both resolve to FEED.
            sourceTypeMap.put(4, video);
            sourceTypeMap.put(5, feed);
            sourceTypeMap.put(7, banner);
            sourceTypeMap.put(6, splash);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            sourceTypeMap.put(2, fullVideo);
            sourceTypeMap.put(3, feed);
            sourceTypeMap.put(4, feed);
            sourceTypeMap.put(5, feed);
            sourceTypeMap.put(6, other);
            sourceTypeMap.put(7, splash);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            sourceTypeMap.put(2, interaction);
            sourceTypeMap.put(3, feed);
            sourceTypeMap.put(4, interaction);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, banner);
            sourceTypeMap.put(2, splash);
            sourceTypeMap.put(3, interaction);
            sourceTypeMap.put(4, feed);
            sourceTypeMap.put(5, video);
            sourceTypeMap.put(6, fullVideo);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, splash);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(4, interaction);
            sourceTypeMap.put(3, feed);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, splash);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(3, fullVideo);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, feed);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(3, interaction);
            sourceTypeMap.put(4, splash);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, splash);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, splash);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(3, fullVideo);
            sourceTypeMap.put(4, interaction);
            sourceTypeMap.put(5, banner);
            sourceTypeMap.put(6, feed);
            sourceTypeMap.put(7, interaction);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, video);
            sourceTypeMap.put(8, feed);
            sourceTypeMap.put(6, feed);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, splash);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(4, interaction);
            sourceTypeMap.put(5, banner);
            sourceTypeMap.put(8, feed);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(1, splash);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(4, interaction);
            sourceTypeMap.put(8, feed);
            sourceTypeMap.put(9, feed);
            sourceTypeMap.put(12, interaction);
        }

        {

            Map<Integer, AdSourceType> sourceTypeMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), sourceTypeMap);
            sourceTypeMap.put(2, video);
            sourceTypeMap.put(4, interaction);
            sourceTypeMap.put(1, splash);
        }

        {
            // The table is empty, so this source type is known but every ad type code resolves to
            // OTHER through the null lookup in resolve.
            Map<Integer, AdSourceType> adMap = new HashMap<>();
            typeMaps.put(StringDecryptor.decrypt(""), adMap);
        }
    }

    /**
     * Never returns null. For example, a loader whose source type selects the first table above
     * and whose ad type is 12 gives FULL_VIDEO, while ad type 4 finds no entry there and gives
     * OTHER.
     */
    public static AdSourceType resolve(AdLoader adLoader) {

        AdSourceType adSourceType = null;

        // A missing source or a DisabledAdSource skips the lookup entirely, leaving the result
        // null so that it becomes OTHER.
        if (adLoader.getSource() != null && !(adLoader.getSource() instanceof DisabledAdSource)) {
            Map<Integer, AdSourceType> sourceTypeMap = typeMaps.get(adLoader.getSource().getSourceType());
            // A source type string with no table is handled the same way rather than raising an
            // error.
            if (sourceTypeMap != null) {
                adSourceType = sourceTypeMap.get(adLoader.getAdType());
            }
        }

        // This is the single fallback point for every miss: no source, a disabled source, an
        // unknown source type or an unknown ad type code.
        return adSourceType == null ? AdSourceType.OTHER : adSourceType;
    }
}

/*
 * Holds an AdWorker together with a debug copy item as two plain package-visible fields.
 */
package com.obraren.sceneadsdk.debug;

import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

class CopyItemHolder {

    AdWorker adWorker;
    DebugModelItemCopyFac.DebugModelItemCopy copyItem;

}

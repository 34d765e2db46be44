package unnamed;

import android.content.Context;
import android.database.DataSetObserver;

/**
 * Supplies the item count, item widths, item views and a template for a set of items.
 */
public abstract class AdViewAdapter
{

    public abstract int getCount();


    public abstract float getItemWidth(Context context, int position);


    public abstract PlayerEventListener createView(Context context, int position);


    public abstract AdTemplate2 createTemplate(Context context);


    public final void registerObserver(DataSetObserver observer) {
        throw null;
    }

    public final void unregisterObserver(DataSetObserver observer) {
        throw null;
    }
}

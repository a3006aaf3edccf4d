package core.holder.registry;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows the generated atlases (those of HolderAtlas$1 ... $MAX_ATLAS_ID in the build) and caches, per atlas,
 * the holder classes and constructors found for each view type.
 */
public class HolderRegistry extends HolderManager {
    /**
     * Atlas ids are probed from 1 up to this value; a higher-numbered atlas is never found.
     */
    public static final int MAX_ATLAS_ID = 16;
    public final List<Integer> atlasIds = new ArrayList<>();
    /**
     * Keyed by atlas id, then by view type.
     */
    public final SparseArray<SparseArray<Class<?>>> holderClasses = new SparseArray<>();
    public final SparseArray<SparseArray<Constructor<?>>> holderConstructors = new SparseArray<>();

    /**
     * Only ids whose class loads are kept, in ascending order; gaps are allowed.
     */
    HolderRegistry() {
        for (int id = 1; id <= MAX_ATLAS_ID; id++) {
            try {
                // Class.forName also runs the class's static initialiser.
                Class.forName("com.privinia.core.holderx.atlas.HolderAtlas$" + id);
                atlasIds.add(id);
            } catch (ClassNotFoundException e) {
                // this module's atlas is not in the build
            }
        }
    }

    /**
     * Null when there is no constructor or it fails.
     */
    public RecyclerView.ViewHolder newHolder(Constructor<?> constructor, ViewGroup parent) {
        if (constructor == null) {
            return null;
        }
        try {
            // The constructor is called with the parent as its only argument.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) constructor.newInstance(parent);
            // Base holders get their actions bound once, straight after creation.
            if (holder instanceof base.holder.BaseHolder) {
                ((base.holder.BaseHolder<?, ?>) holder).bindActions();
            }
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

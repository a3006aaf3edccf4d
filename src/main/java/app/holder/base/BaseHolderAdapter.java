/*
 * Adapts a list of items for a RecyclerView and builds each row's holder from the registry kept by
 * HolderManager rather than from a fixed table of types. onCreateViewHolder asks createHolder,
 * which walks the registry's atlas ids, reuses cached holder constructors, and loads a generated
 * atlas class by reflection when a view type isn't known yet. If nothing matches, a holder around
 * a blank View is returned instead. onBindViewHolder passes only BaseHolder instances on to
 * bindItem, which converts and binds the item at that position. The items list alone drives
 * getItemCount, so every change to it must be followed by a matching notify call.
 */
package app.holder.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.core.holder.atlas.HolderAtlasLoader;
import core.holder.registry.HolderManager;
import core.holder.registry.HolderRegistry;
import base.holder.BaseHolder;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseHolderAdapter<HolderBean> extends RecyclerView.Adapter {
    /**
     * Public and mutable; code that edits it directly instead of through addItems or setItems must
     * send its own change notifications.
     */
    public final List<HolderBean> items = new LinkedList<>();

    public BaseHolderAdapter() {

    }

    public void addItems(List<HolderBean> items) {
        // The old count is the first new position: with 5 items, adding 3 gives
        // notifyItemRangeInserted(5, 3). A null or empty list adds nothing and sends no notice.
        int start = getItemCount();
        if (items != null) {
            this.items.addAll(items);
        }
        if (items != null && !items.isEmpty()) {
            int insertCount = items.size();
            notifyItemRangeInserted(start, insertCount);
        }
    }

    public void setItems(List<HolderBean> items) {
        // Clears even when the new list is null, so setItems(null) empties the adapter and still
        // triggers a full refresh.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = createHolder(viewGroup, viewType);
        // createHolder returns null when no atlas knows the view type, but onCreateViewHolder must
        // not return null, so a holder around an empty View stands in; onBindViewHolder later
        // skips it.
        if (holder == null) {
            holder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
            };
        }
        return holder;
    }

    public BaseHolder<HolderBean, String> createHolder(ViewGroup viewGroup, int viewType) {
        HolderRegistry registry = (HolderRegistry) HolderManager.getInstance();
        int size = registry.atlasIds.size();
        RecyclerView.ViewHolder viewHolder = null;
        search:
        {
            if (size > 0) {
                Iterator<Integer> iterator = registry.atlasIds.iterator();
                RecyclerView.ViewHolder created;
                // try each registered atlas until one creates a holder for the view type
                do {
                    // Running out of atlas ids leaves viewHolder null, so the method returns null.
                    if (!iterator.hasNext()) {
                        break search;
                    }
                    int atlasId = iterator.next().intValue();
                    lookup:
                    {
                        // Negative ids skip every lookup and fall through to created = null,
                        // moving on to the next atlas.
                        if (atlasId >= 0) {
                            SparseArray constructors = registry.holderConstructors.get(atlasId);
                            if (constructors != null) {
                                created = registry.newHolder((Constructor) constructors.get(viewType), viewGroup);
                                if (created != null) {
                                    // In this do-while, continue jumps to the loop test, so a
                                    // non-null holder ends the search at once and a null one goes
                                    // on to the next atlas.
                                    continue;
                                }
                            } else {
                                created = null;
                            }
                            SparseArray classes = registry.holderClasses.get(atlasId);
                            Class holderClass;
                            if (classes != null) {
                                holderClass = (Class) classes.get(viewType);
                            } else {
                                holderClass = null;
                            }
                            // A missing class list and a view type absent from it both trigger
                            // loading. The atlas fills the same SparseArray stored in
                            // holderClasses, so its classes stay cached for later lookups.
                            if (holderClass == null) {
                                // load the generated atlas for this id on demand
                                HolderAtlasLoader atlas;
                                try {
                                    atlas = (HolderAtlasLoader) Class.forName("com.privinia.core.holderx.atlas.HolderAtlas$"
                                            + atlasId).newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    atlas = null;
                                }
                                // If the atlas class can't be found or built, this atlas is
                                // dropped for this call and the next one is tried.
                                if (atlas == null) {
                                    break lookup;
                                }
                                SparseArray loadedClasses = registry.holderClasses.get(atlasId);
                                if (loadedClasses == null) {
                                    loadedClasses = new SparseArray<>();
                                    registry.holderClasses.put(atlasId, loadedClasses);
                                }
                                atlas.loadHolderAtlas(loadedClasses);
                                holderClass = (Class) loadedClasses.get(viewType);
                            }
                            if (holderClass != null) {
                                try {
                                    // Holders need a public constructor taking a ViewGroup. It is
                                    // cached under atlas id and view type: type 7 found in atlas 3
                                    // goes to holderConstructors[3][7], so the next lookup there
                                    // skips reflection on the class. If getConstructor throws,
                                    // created stays null and the loop moves on.
                                    Constructor constructor = holderClass.getConstructor(ViewGroup.class);
                                    if (constructors == null) {
                                        constructors = new SparseArray<>();
                                        registry.holderConstructors.put(atlasId, constructors);
                                    }
                                    constructors.put(viewType, constructor);
                                    created = registry.newHolder(constructor, viewGroup);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                        }
                    }
                    created = null;
                } while (created == null);
                viewHolder = created;
            }
        }
        BaseHolder<HolderBean, String> holder = null;
        if (viewHolder != null) {
            // The cast is unchecked, so every class an atlas registers must extend BaseHolder. The
            // view type is then recorded on the holder.
            holder = (BaseHolder<HolderBean, String>) viewHolder;
            holder.setViewType(viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The blank fallback holder from onCreateViewHolder fails this check and is left unbound.
        if (viewHolder instanceof BaseHolder) {
            bindItem((BaseHolder<HolderBean, String>) viewHolder, position);
        }
    }

    public void bindItem(BaseHolder<HolderBean, String> atlasHolder, int position) {
        try {
            // holderBean maps the stored item, and the result is both kept in holderData and
            // passed to bindData. Any Throwable, including one from an out-of-range position, is
            // printed instead of thrown, so a failing row doesn't crash the list.
            HolderBean item = atlasHolder.holderBean(items.get(position));
            atlasHolder.holderData = item;
            atlasHolder.bindData(item);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

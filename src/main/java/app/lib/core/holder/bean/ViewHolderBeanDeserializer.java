/*
 * Picks the class each feed JSON object becomes, using tables built by reflection. beanClasses is
 * keyed by zz_type hash and contentClasses by view type. Each is filled once, on first need, by
 * load, which instantiates a loader class by name. holderBeanClass scans the holder registry's
 * atlases and uses resolve to read the bean type a holder declares. CellRows shares contentClasses
 * with the outer deserializer.
 */
package app.lib.core.holder.bean;

import android.util.SparseArray;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a feed item as the class its zz_type names: first the class the ZZ atlas keeps under the
 * zz_type's hash, else the bean type the holder of the numeric type ("s" read as "99") declares, else
 * a HolderBeanWrapper of the content bean the view-type atlas keeps for it, else a plain
 * ViewHolderBean.
 */
public class ViewHolderBeanDeserializer implements JsonDeserializer<ViewHolderBean> {
    /**
     * Both tables stay null until first needed. load always returns a table, so a missing loader
     * leaves an empty one and every lookup misses.
     */
    private static SparseArray<Class<?>> beanClasses;
    private static SparseArray<Class<?>> contentClasses;

    private static synchronized SparseArray<Class<?>> load(String loaderName) {
        SparseArray<Class<?>> atlas = new SparseArray<>();
        // A loader class that cannot be found or built is printed and yields an empty table rather
        // than failing the parse.
        try {
            ((BeanClassAtlasLoader) Class.forName("com.privinia.core.holderx.atlas." + loaderName).newInstance()).loadInto(atlas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return atlas;
    }

    @Override
    public ViewHolderBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Arrays, primitives and JSON null become null, not a bean.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        // An absent or JSON-null zz_type leaves zzType null. That skips every lookup and produces
        // a plain ViewHolderBean whose zz_type is null.
        String zzType = object.has("zz_type") && !object.get("zz_type").isJsonNull() ? object.get("zz_type").getAsString() : null;
        if (zzType != null) {
            if (beanClasses == null) {
                beanClasses = load("ZZBeanClassAtlasLoader$Impl");
            }
            // Keys are String.hashCode values of the zz_type text.
            Class<?> beanClass = beanClasses.get(zzType.hashCode());
            if (beanClass != null) {
                return context.deserialize(json, beanClass);
            }
            if (contentClasses == null) {
                contentClasses = load("HolderBeanClassAtlasLoader$Impl");
            }
            try {
                // Lowercase s is replaced by 99 before parsing, so "s12" becomes 9912. Text that
                // is still not a number throws NumberFormatException and falls through to the
                // plain bean.
                int viewType = Integer.parseInt(zzType.toLowerCase().contains("s") ? zzType.replace("s", "99") : zzType);
                // The holder's declared bean type is preferred over the content-class wrapper.
                Class<?> holderBean = holderBeanClass(viewType);
                if (holderBean != null) {
                    return context.deserialize(json, holderBean);
                }
                Class<?> contentClass = contentClasses.get(viewType);
                if (contentClass != null) {
                    // Gson reads HolderBeanWrapper with its type argument set to the content
                    // class.
                    return context.deserialize(json, TypeToken.getParameterized(HolderBeanWrapper.class, contentClass).getType());
                }
            } catch (NumberFormatException e) {
                // a named type without a bean class
            }
        }
        // The fallback bean keeps only zz_type and data_id; the rest of the object is not read.
        ViewHolderBean bean = new ViewHolderBean();
        bean.zz_type = zzType;
        bean.data_id = object.has("data_id") && !object.get("data_id").isJsonNull() ? object.get("data_id").getAsString() : null;
        return bean;
    }

    /**
     * Reads a list of cards (rows that name their holder in cell_type) as the data bean the
     * view-type atlas keeps for each cell_type, else as a plain FeedHolderBean.
     */
    public static class CellRows implements JsonDeserializer<List<FeedHolderBean>> {
        @Override
        public List<FeedHolderBean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            List<FeedHolderBean> rows = new ArrayList<>();
            // A null or non-array element yields an empty list, never null.
            if (json == null || !json.isJsonArray()) {
                return rows;
            }
            if (contentClasses == null) {
                contentClasses = load("HolderBeanClassAtlasLoader$Impl");
            }
            for (JsonElement element : json.getAsJsonArray()) {
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array.
                if (element.isJsonObject()) {
                    JsonElement cellType = element.getAsJsonObject().get("cell_type");
                    // getAsInt requires a numeric cell_type. A row without one, or whose type has
                    // no content class, is read as FeedHolderBean.
                    Class<?> bean = cellType == null || cellType.isJsonNull() ? null : contentClasses.get(cellType.getAsInt());
                    rows.add(context.deserialize(element, bean != null ? bean : FeedHolderBean.class));
                }
            }
            return rows;
        }
    }

    /** The concrete ViewHolderBean the holder of the view type binds (its BaseHolder type argument), or null. */
    static Class<?> holderBeanClass(int viewType) {
        // Each atlas id names a generated HolderAtlas$<id> table, which is loaded again on every
        // call.
        core.holder.registry.HolderRegistry registry = (core.holder.registry.HolderRegistry) core.holder.registry.HolderManager.getInstance();
        for (int atlasId : registry.atlasIds) {
            SparseArray<Class<?>> holders = new SparseArray<>();
            try {
                ((app.lib.core.holder.atlas.HolderAtlasLoader) Class.forName("com.privinia.core.holderx.atlas.HolderAtlas$" + atlasId).newInstance()).loadHolderAtlas(holders);
            } catch (Exception e) {
                // An atlas that cannot be loaded is skipped and the next id is tried.
                continue;
            }
            Class<?> holder = holders.get(viewType);
            // The first atlas holding the view type decides. If its holder's bean is not a
            // ViewHolderBean class, the result is null and later atlases are not consulted.
            if (holder != null) {
                // This asks what the holder binds to BaseHolder's first type parameter.
                Type bean = resolve(holder, base.holder.BaseHolder.class.getTypeParameters()[0]);
                return bean instanceof Class && ViewHolderBean.class.isAssignableFrom((Class<?>) bean) ? (Class<?>) bean : null;
            }
        }
        return null;
    }

    /** The actual type the class gives to a type variable of one of its superclasses. */
    public static Type resolve(Class<?> type, java.lang.reflect.TypeVariable<?> variable) {
        java.util.Map<java.lang.reflect.TypeVariable<?>, Type> bound = new java.util.HashMap<>();
        // The walk goes from the class up toward Object, mapping each parameterized superclass's
        // type variables to their arguments. For H extends Mid<FooBean> and Mid<T> extends
        // BaseHolder<T>, Mid's T maps to FooBean first; then BaseHolder's T maps to Mid's T, which
        // the inner loop follows to FooBean.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof java.lang.reflect.ParameterizedType) {
                java.lang.reflect.ParameterizedType parameterized = (java.lang.reflect.ParameterizedType) superType;
                java.lang.reflect.TypeVariable<?>[] variables = c.getSuperclass().getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    while (argument instanceof java.lang.reflect.TypeVariable && bound.containsKey(argument)) {
                        argument = bound.get(argument);
                    }
                    bound.put(variables[i], argument);
                }
            }
        }
        Type result = bound.get(variable);
        // A parameterized result such as List<X> is reduced to its raw class, and a variable that
        // was never bound gives null.
        return result instanceof java.lang.reflect.ParameterizedType ? ((java.lang.reflect.ParameterizedType) result).getRawType() : result;
    }
}

/*
 * Turns the feed's JSON responses into one flat list of view-holder beans, either from an index
 * request (loadPage) or from a numbered list page (loadPageAt), using one of three endpoint pairs
 * chosen by brandCategoryFilter. Every response goes through the same steps on an io worker:
 * reject any code other than 200, let Gson read the envelope, then walk data.component with
 * org.json and append one typed bean per recognized zz_type, with list_flow_tab expanded into its
 * list items. Two public fields carry state between calls: index parsing stores past_num and
 * client_banner_key from list_flow_tab components, and list requests send them back. loadPageAt
 * resets pastNum to "0" on page 1, so it relies on loadPage having run first for any later page to
 * carry a server value.
 */
package app.home.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.privinia.core.lego.base.ResponseBean;
import com.privinia.zzkit.holders.Banner2Holder;
import com.privinia.zzkit.holders.BannerHolder;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.SmallBanner2Holder;
import com.privinia.zzkit.holders.SmallBannerHolder;
import com.privinia.zzkit.holders.ViewHolderBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds one HomeApi plus the two paging fields; both methods return an Observable whose request is
 * built at call time and whose parsing runs on io workers once subscribed.
 */
public class ComponentRepository {

    /**
     * Endpoint interface whose fetch methods emit Response<String>, which the transformers below
     * read as raw JSON text; being final, one repository always sends through the same instance.
     */
    public final HomeApi api;
    /**
     * Sent as the last argument of every index request and as a middle argument of every list
     * request. Starts empty, so the first call sends an empty key, and changes only inside a
     * list_flow_tab block that runs with hasFilterType true, which happens in loadPage's parsing.
     */
    public String clientBannerKey = "";
    /**
     * Sent as the pastNum argument of list requests. It is null until loadPage reads a
     * zz_content.past_num or loadPageAt is called with page 1, which sets it to "0".
     */
    public String pastNum;

    public ComponentRepository(HomeApi api) {
        this.api = api;
    }

    /**
     * Fetches the index for the given filters and emits one ResponseBean whose payload is the
     * parsed component list. The arguments, including clientBannerKey, are read when this method
     * is called and the Observable is built, not at subscription. Parsing may overwrite pastNum
     * and clientBannerKey as a side effect.
     */
    public Observable<ResponseBean<List<ViewHolderBean>>> loadPage(String brandCategoryFilter,
                                                            String sortColumn,
                                                            String sortType,
                                                            String filterId,
                                                            String priceMin,
                                                            String priceMax,
                                                            String regionId,
                                                            String yzmTime,
                                                            String yzmInfo) {
        // "9".equals keeps a null filter from throwing; null, like any value other than "9" or
        // "2", falls through to the fetchHomeIndex branch. The three branches differ only in which
        // endpoint they call.
        if ("9".equals(brandCategoryFilter)) {
            // Arguments are positional and must follow the order HomeApi declares; the literals
            // "0" and "" are sent unchanged on every call, and priceMin, priceMax and regionId
            // come before the sort fields here, unlike in the list requests.
            return api.fetchShequIndex(brandCategoryFilter, priceMin, priceMax, regionId, "0", "", sortColumn, sortType, filterId, yzmTime, yzmInfo, clientBannerKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(new ObservableTransformer<Response<String>, ResponseBean<List<ViewHolderBean>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<ViewHolderBean>>> apply(Observable<Response<String>> upstream) {
                            // With subscribeOn applied both before compose and here, the one
                            // nearest the source decides where the request subscribes; both are
                            // io, so the call and the map run on io workers and the result is
                            // emitted there as well, leaving any switch to a UI thread to the
                            // subscriber.
                            return upstream
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(responseBean -> {
                                        // Any code other than exactly 200 fails the stream,
                                        // including other 2xx codes; for a non-2xx response
                                        // Retrofit's body() is null, so the exception then carries
                                        // a null message.
                                        if (responseBean.code() != 200) {
                                            throw new RuntimeException(responseBean.body());
                                        }

                                        // The same body string is parsed twice: once by Gson for
                                        // the envelope and once by org.json for the component
                                        // walk.
                                        String responseString = responseBean.body();
                                        // A fresh Gson with no registered adapters is built per
                                        // response; each component below is read only by the bean
                                        // class named in its case.
                                        Gson gson = new GsonBuilder().serializeNulls().create();
                                        // The token is handed the enclosing repository, and its
                                        // getType() supplies the generic
                                        // ResponseBean<List<ViewHolderBean>> type, which a plain
                                        // Class literal cannot carry because of type erasure.
                                        Type type = new ResponseViewHolderListToken(ComponentRepository.this).getType();
                                        // A malformed body throws JsonSyntaxException here,
                                        // outside the try, so the stream fails instead of emitting
                                        // a partial list; an empty or null body makes Gson return
                                        // null, and the payload assignment that follows then
                                        // throws.
                                        ResponseBean<List<ViewHolderBean>> resultBean = gson.fromJson(responseString, type);
                                        // Whatever Gson put into payload is discarded; the list is
                                        // rebuilt below so its order follows data.component and
                                        // only recognized types appear in it. LinkedList keeps the
                                        // many appends cheap.
                                        resultBean.payload = new LinkedList<>();

                                        // True for index responses, so every list_flow_tab
                                        // component here adds a filter bean and updates the paging
                                        // fields; nothing in this mapping sets it back to false.
                                        boolean hasFilterType = true;

                                        // From here parsing is best effort: any exception ends the
                                        // walk, is printed, and the beans appended so far are
                                        // still returned. Example: for components banner (one
                                        // entry), then an entry with no zz_type, then
                                        // small_banner, the payload holds only the banner bean.
                                        try {
                                            JSONObject responseJsonObject = new JSONObject(responseString);
                                            // getJSONObject throws when data is absent or not an
                                            // object, which lands in the catch below and leaves
                                            // the payload empty.
                                            JSONObject data = responseJsonObject.getJSONObject("data");
                                            // app key
                                            if (data.has("app_key")) {
                                                // app_key and page_id are copied from data only when
                                                // the key exists; when absent they keep whatever the
                                                // Gson pass left in them.
                                                resultBean.app_key = data.getString("app_key");
                                            }
                                            // page id
                                            if (data.has("page_id")) {
                                                resultBean.page_id = data.getString("page_id");
                                            }
                                            // component array
                                            JSONArray componentJsonArray = data.getJSONArray("component");
                                            // Components are visited and appended in array order,
                                            // so the payload keeps the server's order; a missing
                                            // or non-array component value throws before the loop
                                            // and leaves the payload empty.
                                            for (int i = 0; i < componentJsonArray.length(); i++) {
                                                // A non-object entry throws here and ends the walk
                                                // for every later entry as well.
                                                JSONObject component = componentJsonArray.getJSONObject(i);
                                                // zz_type is required: getString throws when it is
                                                // missing, which ends the walk for all remaining
                                                // components, not only this one.
                                                String zzType = component.getString("zz_type");
                                                // Unrecognized zz_type values reach default and add
                                                // nothing, so a new component type is dropped until
                                                // it gets its own case.
                                                switch (zzType) {
                                                    case "banner":
                                                        // Each component is turned back into text and read
                                                        // by Gson into its own bean class, which has to be a
                                                        // ViewHolderBean for the add into the payload to
                                                        // compile.
                                                        BannerHolder.BannerBean newBannerBean = gson.fromJson(component.toString(), BannerHolder.BannerBean.class);
                                                        if (newBannerBean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBannerBean.zz_content;
                                                            // A banner with null or empty zz_content is left
                                                            // out; a banner with two content entries is added as
                                                            // one bean, not two, and its holder shows both.
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "banner_2":
                                                        // banner_2 is read into the Banner2Holder bean,
                                                        // whose zz_content holds BannerHolder.ContentBean
                                                        // entries, and follows the same non-empty rule as
                                                        // banner.
                                                        Banner2Holder.BannerBean newBanner2Bean = gson.fromJson(component.toString(), Banner2Holder.BannerBean.class);
                                                        if (newBanner2Bean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner":
                                                        // small_banner follows the banner pattern: read the
                                                        // whole component and keep it only when zz_content
                                                        // has at least one entry.
                                                        SmallBannerHolder.SmallBannerBean newSmallBannerBean = gson.fromJson(component.toString(), SmallBannerHolder.SmallBannerBean.class);
                                                        if (newSmallBannerBean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner_2":
                                                        // The small_banner_2 bean's content list is typed
                                                        // with SmallBannerHolder.ContentBean, the same
                                                        // content class small_banner uses.
                                                        SmallBanner2Holder.SmallBannerBean newSmallBanner2Bean = gson.fromJson(component.toString(), SmallBanner2Holder.SmallBannerBean.class);
                                                        if (newSmallBanner2Bean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "list_flow_tab":
                                                        // Records the paging state and adds one
                                                        // FilterComponent ahead of the list items, so in the
                                                        // payload the filter bean sits directly before its
                                                        // own items.
                                                        if (hasFilterType) {
                                                            try {
                                                                // The outer try covers a missing or non-object
                                                                // zz_content and the inner one a missing key; either
                                                                // way the error is printed and the filter bean is
                                                                // still added from the component text.
                                                                JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                                try {
                                                                    // past_num is read before client_banner_key in one
                                                                    // try, so if past_num is missing neither field
                                                                    // changes, while if only client_banner_key is
                                                                    // missing pastNum is updated and clientBannerKey
                                                                    // keeps its old value. With several list_flow_tab
                                                                    // components the last one's values win.
                                                                    pastNum = zzContentObject.getString("past_num");
                                                                    clientBannerKey = zzContentObject.getString("client_banner_key");
                                                                } catch (JSONException exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                            } catch (JSONException exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            // The filter bean is read from the whole component
                                                            // text, not from zz_content alone, so
                                                            // FilterComponent sees zz_type and zz_content
                                                            // together.
                                                            FilterViewHolder.FilterComponent filterComponent = gson.fromJson(component.toString(), FilterViewHolder.FilterComponent.class);
                                                            resultBean.payload.add(filterComponent);
                                                        }
                                                        // Items are flattened into the same payload after
                                                        // the filter bean: a list_flow_tab whose list has
                                                        // three entries adds four beans here, the filter and
                                                        // its three items.
                                                        try {
                                                            JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                            // Only JsonSyntaxException is caught by this try; a
                                                            // missing zz_content or list throws JSONException,
                                                            // which escapes to the outer catch and drops every
                                                            // component after this one.
                                                            JSONArray jsonArray = zzContentObject.getJSONArray("list");
                                                            // With no adapters on this Gson, the
                                                            // List<ViewHolderBean> type from the token decides
                                                            // how every item is read, so all items come out as
                                                            // the one element type it names.
                                                            List<ViewHolderBean> itemList = gson.fromJson(jsonArray.toString(), new ViewHolderListToken(ComponentRepository.this).getType());
                                                            // An empty list adds nothing and leaves the filter
                                                            // bean as the only bean this component contributes.
                                                            resultBean.payload.addAll(itemList);
                                                        } catch (JsonSyntaxException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Failures of the walk end here: the stack trace is
                                            // printed and resultBean is still returned, so a
                                            // subscriber receives a partial payload the same way
                                            // as a complete one.
                                            e.printStackTrace();
                                        }


                                        // The Gson envelope plus the rebuilt payload is the single
                                        // item emitted for this response.
                                        return resultBean;
                                    });
                        }
                    });
        } else if ("2".equals(brandCategoryFilter)) {
            // Same parsing as the branch above but against fetchHaojiaIndex; its argument list
            // matches the other two index calls position for position.
            return api.fetchHaojiaIndex(brandCategoryFilter, priceMin, priceMax, regionId, "0", "", sortColumn, sortType, filterId, yzmTime, yzmInfo, clientBannerKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(new ObservableTransformer<Response<String>, ResponseBean<List<ViewHolderBean>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<ViewHolderBean>>> apply(Observable<Response<String>> upstream) {
                            return upstream
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(responseBean -> {
                                        // A 304 or a 204 fails this branch just like a 500,
                                        // because the only accepted code is 200.
                                        if (responseBean.code() != 200) {
                                            throw new RuntimeException(responseBean.body());
                                        }

                                        String responseString = responseBean.body();
                                        Gson gson = new GsonBuilder().serializeNulls().create();
                                        Type type = new ResponseViewHolderListToken(ComponentRepository.this).getType();
                                        // Gson needs the body in the shape of a ResponseBean
                                        // object; a top-level JSON array throws
                                        // JsonSyntaxException here and fails the stream.
                                        ResponseBean<List<ViewHolderBean>> resultBean = gson.fromJson(responseString, type);
                                        // Because payload is always replaced, a response whose
                                        // component array is empty emits an empty, non-null list.
                                        resultBean.payload = new LinkedList<>();

                                        // Index parsing again: each list_flow_tab in this response
                                        // updates pastNum and clientBannerKey and adds its own
                                        // filter bean.
                                        boolean hasFilterType = true;

                                        try {
                                            JSONObject responseJsonObject = new JSONObject(responseString);
                                            JSONObject data = responseJsonObject.getJSONObject("data");
                                            // app key
                                            if (data.has("app_key")) {
                                                resultBean.app_key = data.getString("app_key");
                                            }
                                            // page id
                                            if (data.has("page_id")) {
                                                resultBean.page_id = data.getString("page_id");
                                            }
                                            // component array
                                            JSONArray componentJsonArray = data.getJSONArray("component");
                                            for (int i = 0; i < componentJsonArray.length(); i++) {
                                                JSONObject component = componentJsonArray.getJSONObject(i);
                                                String zzType = component.getString("zz_type");
                                                switch (zzType) {
                                                    case "banner":
                                                        BannerHolder.BannerBean newBannerBean = gson.fromJson(component.toString(), BannerHolder.BannerBean.class);
                                                        if (newBannerBean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "banner_2":
                                                        Banner2Holder.BannerBean newBanner2Bean = gson.fromJson(component.toString(), Banner2Holder.BannerBean.class);
                                                        if (newBanner2Bean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner":
                                                        SmallBannerHolder.SmallBannerBean newSmallBannerBean = gson.fromJson(component.toString(), SmallBannerHolder.SmallBannerBean.class);
                                                        if (newSmallBannerBean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner_2":
                                                        SmallBanner2Holder.SmallBannerBean newSmallBanner2Bean = gson.fromJson(component.toString(), SmallBanner2Holder.SmallBannerBean.class);
                                                        if (newSmallBanner2Bean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "list_flow_tab":
                                                        // The flag is never cleared in this branch, so two
                                                        // list_flow_tab components give two filter beans and
                                                        // the second one's past_num and client_banner_key
                                                        // are kept.
                                                        if (hasFilterType) {
                                                            try {
                                                                JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                                try {
                                                                    pastNum = zzContentObject.getString("past_num");
                                                                    // These writes happen on the io worker during
                                                                    // mapping, and the next list request reads the
                                                                    // fields when it is built, so a loadPageAt call made
                                                                    // before this emission sends the older values.
                                                                    clientBannerKey = zzContentObject.getString("client_banner_key");
                                                                } catch (JSONException exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                            } catch (JSONException exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            FilterViewHolder.FilterComponent filterComponent = gson.fromJson(component.toString(), FilterViewHolder.FilterComponent.class);
                                                            resultBean.payload.add(filterComponent);
                                                        }
                                                        try {
                                                            JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                            JSONArray jsonArray = zzContentObject.getJSONArray("list");
                                                            List<ViewHolderBean> itemList = gson.fromJson(jsonArray.toString(), new ViewHolderListToken(ComponentRepository.this).getType());
                                                            // Items from Gson are appended whole; unlike
                                                            // banners, they are not filtered for empty content.
                                                            resultBean.payload.addAll(itemList);
                                                        } catch (JsonSyntaxException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // After a failure here, app_key and page_id already
                                            // copied from data stay set on the emitted bean.
                                            e.printStackTrace();
                                        }


                                        return resultBean;
                                    });
                        }
                    });
        } else {
            // Any filter other than "9" or "2", including null, is served by the fetchHomeIndex
            // endpoint.
            return api.fetchHomeIndex(brandCategoryFilter, priceMin, priceMax, regionId, "0", "", sortColumn, sortType, filterId, yzmTime, yzmInfo, clientBannerKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(new ObservableTransformer<Response<String>, ResponseBean<List<ViewHolderBean>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<ViewHolderBean>>> apply(Observable<Response<String>> upstream) {
                            return upstream
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(responseBean -> {
                                        // The status check runs before the body is read, so the
                                        // parsing that follows only ever sees 200 responses.
                                        if (responseBean.code() != 200) {
                                            throw new RuntimeException(responseBean.body());
                                        }

                                        String responseString = responseBean.body();
                                        Gson gson = new GsonBuilder().serializeNulls().create();
                                        Type type = new ResponseViewHolderListToken(ComponentRepository.this).getType();
                                        ResponseBean<List<ViewHolderBean>> resultBean = gson.fromJson(responseString, type);
                                        resultBean.payload = new LinkedList<>();

                                        // Same flag value as the other index branches, so filter
                                        // beans and paging-field updates happen here too.
                                        boolean hasFilterType = true;

                                        try {
                                            JSONObject responseJsonObject = new JSONObject(responseString);
                                            JSONObject data = responseJsonObject.getJSONObject("data");
                                            // app key
                                            if (data.has("app_key")) {
                                                resultBean.app_key = data.getString("app_key");
                                            }
                                            // page id
                                            if (data.has("page_id")) {
                                                resultBean.page_id = data.getString("page_id");
                                            }
                                            // component array
                                            JSONArray componentJsonArray = data.getJSONArray("component");
                                            for (int i = 0; i < componentJsonArray.length(); i++) {
                                                JSONObject component = componentJsonArray.getJSONObject(i);
                                                String zzType = component.getString("zz_type");
                                                switch (zzType) {
                                                    case "banner":
                                                        // Each case builds a separate bean from the
                                                        // component's text, so one bad component class does
                                                        // not affect how other cases read their components.
                                                        BannerHolder.BannerBean newBannerBean = gson.fromJson(component.toString(), BannerHolder.BannerBean.class);
                                                        if (newBannerBean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "banner_2":
                                                        Banner2Holder.BannerBean newBanner2Bean = gson.fromJson(component.toString(), Banner2Holder.BannerBean.class);
                                                        if (newBanner2Bean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner":
                                                        SmallBannerHolder.SmallBannerBean newSmallBannerBean = gson.fromJson(component.toString(), SmallBannerHolder.SmallBannerBean.class);
                                                        if (newSmallBannerBean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner_2":
                                                        SmallBanner2Holder.SmallBannerBean newSmallBanner2Bean = gson.fromJson(component.toString(), SmallBanner2Holder.SmallBannerBean.class);
                                                        if (newSmallBanner2Bean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "list_flow_tab":
                                                        if (hasFilterType) {
                                                            try {
                                                                JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                                try {
                                                                    pastNum = zzContentObject.getString("past_num");
                                                                    clientBannerKey = zzContentObject.getString("client_banner_key");
                                                                } catch (JSONException exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                            } catch (JSONException exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            // The filter bean is added even when zz_content
                                                            // could not be read above, as long as the component
                                                            // itself is a JSON object.
                                                            FilterViewHolder.FilterComponent filterComponent = gson.fromJson(component.toString(), FilterViewHolder.FilterComponent.class);
                                                            resultBean.payload.add(filterComponent);
                                                        }
                                                        try {
                                                            JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                            JSONArray jsonArray = zzContentObject.getJSONArray("list");
                                                            // An item Gson cannot read throws
                                                            // JsonSyntaxException, caught just below, so this
                                                            // component contributes its filter bean but none of
                                                            // its items and the walk moves on to the next
                                                            // component.
                                                            List<ViewHolderBean> itemList = gson.fromJson(jsonArray.toString(), new ViewHolderListToken(ComponentRepository.this).getType());
                                                            resultBean.payload.addAll(itemList);
                                                        } catch (JsonSyntaxException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Unlike the JsonSyntaxException catch inside the
                                            // list_flow_tab case, this one ends the loop, so later
                                            // components are never visited.
                                            e.printStackTrace();
                                        }


                                        // Emitted on the io worker; nothing here switches threads
                                        // before delivery.
                                        return resultBean;
                                    });
                        }
                    });
        }


    }

    /**
     * Fetches one numbered page with the same filters and maps it like loadPage, except that
     * list_flow_tab components contribute only their items. It sends pastNum and clientBannerKey
     * as they stand when called: after loadPage has parsed past_num "40", a call with page 2 sends
     * "40" and the stored key.
     */
    public Observable<ResponseBean<List<ViewHolderBean>>> loadPageAt(String brandCategoryFilter,
                                                              String sortColumn,
                                                              String sortType,
                                                              String filterId,
                                                              String priceMin,
                                                              String priceMax,
                                                              int page,
                                                              String regionId,
                                                              String yzmTime,
                                                              String yzmInfo) {
        // Page 1 restarts pastNum at "0" for all three endpoint branches and leaves it there, so
        // after a page-1 call a page-2 call sends "0" until loadPage parses a new past_num. Any
        // other page number, including 0 or a negative value, reuses the stored value, which is
        // null if neither that parse nor a page-1 call has happened.
        if (page == 1) {
            pastNum = "0";
        }
        // Same branch values as loadPage, so a filter uses the same endpoint family for its index
        // and for its pages.
        if ("9".equals(brandCategoryFilter)) {
            // The page is sent as text, e.g. 3 becomes "3"; the positional order here differs from
            // the index calls, with pastNum, priceMin, clientBannerKey and priceMax interleaved,
            // so it must stay in step with HomeApi's declaration.
            return api.fetchShequList(brandCategoryFilter, String.valueOf(page), sortColumn, sortType, filterId, "0", pastNum, priceMin, clientBannerKey, priceMax, regionId, yzmTime, yzmInfo)
                    .subscribeOn(Schedulers.io())
                    .compose(new ObservableTransformer<Response<String>, ResponseBean<List<ViewHolderBean>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<ViewHolderBean>>> apply(Observable<Response<String>> upstream) {
                            return upstream
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(responseBean -> {
                                        // Same rule as the index mapping: the whole page fails and
                                        // no partial page is emitted.
                                        if (responseBean.code() != 200) {
                                            throw new RuntimeException(responseBean.body());
                                        }

                                        String responseString = responseBean.body();
                                        Gson gson = new GsonBuilder().serializeNulls().create();
                                        Type type = new ResponseViewHolderListToken(ComponentRepository.this).getType();
                                        ResponseBean<List<ViewHolderBean>> resultBean = gson.fromJson(responseString, type);
                                        // Each emission carries only this page's beans, so
                                        // combining pages is left to whoever subscribes.
                                        resultBean.payload = new LinkedList<>();

                                        // False for list pages and never set true in this mapping,
                                        // so list_flow_tab here skips the filter bean and the
                                        // paging-field update; list responses leave pastNum and
                                        // clientBannerKey unchanged.
                                        boolean hasFilterType = false;

                                        try {
                                            JSONObject responseJsonObject = new JSONObject(responseString);
                                            JSONObject data = responseJsonObject.getJSONObject("data");
                                            // app key
                                            if (data.has("app_key")) {
                                                resultBean.app_key = data.getString("app_key");
                                            }
                                            // page id
                                            if (data.has("page_id")) {
                                                resultBean.page_id = data.getString("page_id");
                                            }
                                            // component array
                                            JSONArray componentJsonArray = data.getJSONArray("component");
                                            for (int i = 0; i < componentJsonArray.length(); i++) {
                                                JSONObject component = componentJsonArray.getJSONObject(i);
                                                String zzType = component.getString("zz_type");
                                                switch (zzType) {
                                                    case "banner":
                                                        BannerHolder.BannerBean newBannerBean = gson.fromJson(component.toString(), BannerHolder.BannerBean.class);
                                                        if (newBannerBean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "banner_2":
                                                        Banner2Holder.BannerBean newBanner2Bean = gson.fromJson(component.toString(), Banner2Holder.BannerBean.class);
                                                        if (newBanner2Bean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner":
                                                        SmallBannerHolder.SmallBannerBean newSmallBannerBean = gson.fromJson(component.toString(), SmallBannerHolder.SmallBannerBean.class);
                                                        if (newSmallBannerBean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner_2":
                                                        SmallBanner2Holder.SmallBannerBean newSmallBanner2Bean = gson.fromJson(component.toString(), SmallBanner2Holder.SmallBannerBean.class);
                                                        if (newSmallBanner2Bean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "list_flow_tab":
                                                        // Runs only when hasFilterType is true; the reset at
                                                        // its end would then limit the response to one
                                                        // filter bean.
                                                        if (hasFilterType) {
                                                            try {
                                                                JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                                try {
                                                                    pastNum = zzContentObject.getString("past_num");
                                                                    clientBannerKey = zzContentObject.getString("client_banner_key");
                                                                } catch (JSONException exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                            } catch (JSONException exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            FilterViewHolder.FilterComponent filterComponent = gson.fromJson(component.toString(), FilterViewHolder.FilterComponent.class);
                                                            resultBean.payload.add(filterComponent);
                                                            // Clearing the flag limits the filter bean to the
                                                            // first list_flow_tab of a response, unlike the
                                                            // index mapping, where each one adds a bean.
                                                            hasFilterType = false;
                                                        }
                                                        // On list pages this is all list_flow_tab does: a
                                                        // component with a ten-item list adds exactly ten
                                                        // beans.
                                                        try {
                                                            JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                            JSONArray jsonArray = zzContentObject.getJSONArray("list");
                                                            // Items are read with the same List<ViewHolderBean>
                                                            // token as the index mapping, so a page's items
                                                            // match the bean type of the index's first items.
                                                            List<ViewHolderBean> itemList = gson.fromJson(jsonArray.toString(), new ViewHolderListToken(ComponentRepository.this).getType());
                                                            resultBean.payload.addAll(itemList);
                                                        } catch (JsonSyntaxException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A page that fails midway still emits the beans
                                            // parsed before the failure, with no sign of the
                                            // failure beyond the printed trace.
                                            e.printStackTrace();
                                        }


                                        return resultBean;
                                    });
                        }
                    });
        } else if ("2".equals(brandCategoryFilter)) {
            // Same argument order as the other list calls; pastNum can be null here when page is
            // not 1 and no past_num has been stored yet.
            return api.fetchHaojiaList(brandCategoryFilter, String.valueOf(page), sortColumn, sortType, filterId, "0", pastNum, priceMin, clientBannerKey, priceMax, regionId, yzmTime, yzmInfo)
                    .subscribeOn(Schedulers.io())
                    .compose(new ObservableTransformer<Response<String>, ResponseBean<List<ViewHolderBean>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<ViewHolderBean>>> apply(Observable<Response<String>> upstream) {
                            return upstream
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(responseBean -> {
                                        // The non-200 check comes first, so the io worker does not
                                        // parse error bodies.
                                        if (responseBean.code() != 200) {
                                            throw new RuntimeException(responseBean.body());
                                        }

                                        String responseString = responseBean.body();
                                        Gson gson = new GsonBuilder().serializeNulls().create();
                                        Type type = new ResponseViewHolderListToken(ComponentRepository.this).getType();
                                        ResponseBean<List<ViewHolderBean>> resultBean = gson.fromJson(responseString, type);
                                        resultBean.payload = new LinkedList<>();

                                        // As in every list branch, false: list_flow_tab
                                        // contributes items only.
                                        boolean hasFilterType = false;

                                        try {
                                            JSONObject responseJsonObject = new JSONObject(responseString);
                                            JSONObject data = responseJsonObject.getJSONObject("data");
                                            // app key
                                            if (data.has("app_key")) {
                                                resultBean.app_key = data.getString("app_key");
                                            }
                                            // page id
                                            if (data.has("page_id")) {
                                                resultBean.page_id = data.getString("page_id");
                                            }
                                            // component array
                                            JSONArray componentJsonArray = data.getJSONArray("component");
                                            for (int i = 0; i < componentJsonArray.length(); i++) {
                                                JSONObject component = componentJsonArray.getJSONObject(i);
                                                String zzType = component.getString("zz_type");
                                                switch (zzType) {
                                                    case "banner":
                                                        BannerHolder.BannerBean newBannerBean = gson.fromJson(component.toString(), BannerHolder.BannerBean.class);
                                                        if (newBannerBean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "banner_2":
                                                        Banner2Holder.BannerBean newBanner2Bean = gson.fromJson(component.toString(), Banner2Holder.BannerBean.class);
                                                        if (newBanner2Bean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner":
                                                        SmallBannerHolder.SmallBannerBean newSmallBannerBean = gson.fromJson(component.toString(), SmallBannerHolder.SmallBannerBean.class);
                                                        if (newSmallBannerBean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner_2":
                                                        SmallBanner2Holder.SmallBannerBean newSmallBanner2Bean = gson.fromJson(component.toString(), SmallBanner2Holder.SmallBannerBean.class);
                                                        if (newSmallBanner2Bean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "list_flow_tab":
                                                        // Never entered with the flag false, so list pages
                                                        // from this endpoint do not write the shared paging
                                                        // fields.
                                                        if (hasFilterType) {
                                                            try {
                                                                JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                                try {
                                                                    pastNum = zzContentObject.getString("past_num");
                                                                    clientBannerKey = zzContentObject.getString("client_banner_key");
                                                                } catch (JSONException exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                            } catch (JSONException exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            FilterViewHolder.FilterComponent filterComponent = gson.fromJson(component.toString(), FilterViewHolder.FilterComponent.class);
                                                            resultBean.payload.add(filterComponent);
                                                            hasFilterType = false;
                                                        }
                                                        // A list_flow_tab missing its list stops parsing for
                                                        // the rest of this page through the outer catch.
                                                        try {
                                                            JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                            JSONArray jsonArray = zzContentObject.getJSONArray("list");
                                                            List<ViewHolderBean> itemList = gson.fromJson(jsonArray.toString(), new ViewHolderListToken(ComponentRepository.this).getType());
                                                            resultBean.payload.addAll(itemList);
                                                        } catch (JsonSyntaxException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // The printed trace is the only trace left of the
                                            // failure; the page is emitted with what was parsed.
                                            e.printStackTrace();
                                        }


                                        return resultBean;
                                    });
                        }
                    });
        } else {
            // Fallback list endpoint for any filter value other than "9" or "2", including null.
            return api.fetchHomeList(brandCategoryFilter, String.valueOf(page), sortColumn, sortType, filterId, "0", pastNum, priceMin, clientBannerKey, priceMax, regionId, yzmTime, yzmInfo)
                    .subscribeOn(Schedulers.io())
                    .compose(new ObservableTransformer<Response<String>, ResponseBean<List<ViewHolderBean>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<ViewHolderBean>>> apply(Observable<Response<String>> upstream) {
                            return upstream
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .map(responseBean -> {
                                        // A failing status code turns this page into an onError,
                                        // unlike parse failures, which still emit.
                                        if (responseBean.code() != 200) {
                                            throw new RuntimeException(responseBean.body());
                                        }

                                        String responseString = responseBean.body();
                                        Gson gson = new GsonBuilder().serializeNulls().create();
                                        Type type = new ResponseViewHolderListToken(ComponentRepository.this).getType();
                                        ResponseBean<List<ViewHolderBean>> resultBean = gson.fromJson(responseString, type);
                                        resultBean.payload = new LinkedList<>();

                                        // False, matching the other list branches.
                                        boolean hasFilterType = false;

                                        try {
                                            JSONObject responseJsonObject = new JSONObject(responseString);
                                            JSONObject data = responseJsonObject.getJSONObject("data");
                                            // app key
                                            if (data.has("app_key")) {
                                                resultBean.app_key = data.getString("app_key");
                                            }
                                            // page id
                                            if (data.has("page_id")) {
                                                resultBean.page_id = data.getString("page_id");
                                            }
                                            // component array
                                            JSONArray componentJsonArray = data.getJSONArray("component");
                                            for (int i = 0; i < componentJsonArray.length(); i++) {
                                                JSONObject component = componentJsonArray.getJSONObject(i);
                                                String zzType = component.getString("zz_type");
                                                switch (zzType) {
                                                    case "banner":
                                                        BannerHolder.BannerBean newBannerBean = gson.fromJson(component.toString(), BannerHolder.BannerBean.class);
                                                        if (newBannerBean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "banner_2":
                                                        Banner2Holder.BannerBean newBanner2Bean = gson.fromJson(component.toString(), Banner2Holder.BannerBean.class);
                                                        if (newBanner2Bean != null) {
                                                            List<BannerHolder.ContentBean> contentBeans = newBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner":
                                                        SmallBannerHolder.SmallBannerBean newSmallBannerBean = gson.fromJson(component.toString(), SmallBannerHolder.SmallBannerBean.class);
                                                        if (newSmallBannerBean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBannerBean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBannerBean);
                                                            }
                                                        }
                                                        break;
                                                    case "small_banner_2":
                                                        SmallBanner2Holder.SmallBannerBean newSmallBanner2Bean = gson.fromJson(component.toString(), SmallBanner2Holder.SmallBannerBean.class);
                                                        if (newSmallBanner2Bean != null) {
                                                            List<SmallBannerHolder.ContentBean> contentBeans = newSmallBanner2Bean.zz_content;
                                                            if (contentBeans != null && !contentBeans.isEmpty()) {
                                                                resultBean.payload.add(newSmallBanner2Bean);
                                                            }
                                                        }
                                                        break;
                                                    case "list_flow_tab":
                                                        if (hasFilterType) {
                                                            try {
                                                                JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                                try {
                                                                    pastNum = zzContentObject.getString("past_num");
                                                                    clientBannerKey = zzContentObject.getString("client_banner_key");
                                                                } catch (JSONException exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                            } catch (JSONException exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            FilterViewHolder.FilterComponent filterComponent = gson.fromJson(component.toString(), FilterViewHolder.FilterComponent.class);
                                                            resultBean.payload.add(filterComponent);
                                                            // Would limit this page to a single filter bean if
                                                            // the block ever ran.
                                                            hasFilterType = false;
                                                        }
                                                        try {
                                                            JSONObject zzContentObject = component.getJSONObject("zz_content");
                                                            JSONArray jsonArray = zzContentObject.getJSONArray("list");
                                                            List<ViewHolderBean> itemList = gson.fromJson(jsonArray.toString(), new ViewHolderListToken(ComponentRepository.this).getType());
                                                            // Items of this page are appended after any banners
                                                            // that came earlier in the component array.
                                                            resultBean.payload.addAll(itemList);
                                                        } catch (JsonSyntaxException exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception thrown while walking the components is
                                            // printed here and the partial payload is kept.
                                            e.printStackTrace();
                                        }


                                        // The emitted bean's envelope fields come from Gson and
                                        // its payload from the walk above.
                                        return resultBean;
                                    });
                        }
                    });
        }
    }
}

/*
 * Carries one media item of a detail page (an image with its size and two URL variants, or a video
 * with its cover image and duration) plus a list of product tags, and moves it between Android
 * components inside a Parcel. Each of the four types writes its fields in a fixed order in
 * writeToParcel and reads them back in that same order in its Parcel constructor, so the two must
 * always change together. The outer item nests its tags as a typed list, and each tag nests its
 * link data as a UrlBean. Coordinate is a separate parcelable holding a direction and x and y
 * strings.
 */
package com.privinia.core.detail_js.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImgPlatformBean implements Parcelable{
    public String pic_url;
    /**
     * Width and height are strings, so callers must parse them before doing any arithmetic with
     * them.
     */
    public String width;
    public String height;
    public String picture_id;
    public String pic_url_app;

    public String video_url;
    public String video_image;
    /**
     * Read by isVideo, where only the value 1 marks the item as a video.
     */
    public int is_video;
    public float duration;
    /**
     * May be null; a null list is written with a count of -1 and read back as null, not as an
     * empty list.
     */
    public List<TagInfoBean> tag_info;

    /**
     * Empty constructor for filling the item through the setters; strings and the tag list start
     * null and the numbers start at zero.
     */
    public ImgPlatformBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, the int flag, the float
     * duration, then the tag list. Reordering one side without the other shifts every later read
     * onto the wrong values.
     */
    public ImgPlatformBean(Parcel in) {
        pic_url = in.readString();
        width = in.readString();
        height = in.readString();
        picture_id = in.readString();
        pic_url_app = in.readString();
        video_url = in.readString();
        video_image = in.readString();
        is_video = in.readInt();
        duration = in.readFloat();
        // Rebuilds each tag with TagInfoBean.CREATOR from the count and entries that
        // writeTypedList produced.
        tag_info = in.createTypedArrayList(TagInfoBean.CREATOR);
    }

    /**
     * Factory that the Parcelable contract requires for rebuilding items; newArray supplies typed
     * arrays when items are unmarshalled as an array.
     */
    public static final Creator<ImgPlatformBean> CREATOR = new Creator<ImgPlatformBean>() {
        @Override
        public ImgPlatformBean createFromParcel(Parcel in) {
            return new ImgPlatformBean(in);
        }

        @Override
        public ImgPlatformBean[] newArray(int size) {
            return new ImgPlatformBean[size];
        }
    };

    public String getHeight() {
        return height;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_url_app() {
        return pic_url_app;
    }

    public String getWidth() {
        return width;
    }

    public String getPicture_id() {
        return picture_id;
    }

    public float getDuration() {
        return duration;
    }

    public int getIs_video() {
        return is_video;
    }

    public List<TagInfoBean> getTag_info() {
        return tag_info;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Only is_video equal to 1 counts, so 0, 2 or any other value reports the item as an image.
     */
    public boolean isVideo() {
        return is_video == 1;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPic_url_app(String pic_url_app) {
        this.pic_url_app = pic_url_app;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public void setTag_info(List<TagInfoBean> tag_info) {
        this.tag_info = tag_info;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Zero because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pic_url);
        parcel.writeString(width);
        parcel.writeString(height);
        parcel.writeString(picture_id);
        parcel.writeString(pic_url_app);
        parcel.writeString(video_url);
        parcel.writeString(video_image);
        parcel.writeInt(is_video);
        parcel.writeFloat(duration);
        // Writes a count followed by each tag, or -1 when tag_info is null.
        parcel.writeTypedList(tag_info);
    }

    /**
     * One product tag on the media item; its coordinate is kept as a raw string, and url holds the
     * nested link data.
     */
    public static class TagInfoBean implements Parcelable{

        public String coordinate;
        public int data_type;
        public int is_wiki;
        public String price;
        public String price_custom;
        public String mall_name;
        public String goods_url;
        public String product_title;
        public String product_pic_url;
        public UrlBean url;

        public TagInfoBean() {
        }

        /**
         * Read order here is not declaration order: price_custom comes first and data_type last,
         * matching writeToParcel below, which must stay in step with it.
         */
        public TagInfoBean(Parcel in) {
            price_custom = in.readString();
            coordinate = in.readString();
            mall_name = in.readString();
            goods_url = in.readString();
            product_title = in.readString();
            product_pic_url = in.readString();
            price = in.readString();
            is_wiki = in.readInt();
            // Uses UrlBean's class loader to resolve the class name that writeParcelable stored; a
            // null url comes back as null.
            url = in.readParcelable(UrlBean.class.getClassLoader());
            data_type = in.readInt();
        }

        public static final Creator<TagInfoBean> CREATOR = new Creator<TagInfoBean>() {
            @Override
            public TagInfoBean createFromParcel(Parcel in) {
                return new TagInfoBean(in);
            }

            @Override
            public TagInfoBean[] newArray(int size) {
                return new TagInfoBean[size];
            }
        };

        public String getCoordinate() {
            return coordinate;
        }

        public int getData_type() {
            return data_type;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public int getIs_wiki() {
            return is_wiki;
        }

        public String getMall_name() {
            return mall_name;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_custom() {
            return price_custom;
        }

        public String getProduct_pic_url() {
            return product_pic_url;
        }

        public String getProduct_title() {
            return product_title;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }

        public void setIs_wiki(int is_wiki) {
            this.is_wiki = is_wiki;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_custom(String price_custom) {
            this.price_custom = price_custom;
        }

        public void setProduct_pic_url(String product_pic_url) {
            this.product_pic_url = product_pic_url;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(price_custom);
            parcel.writeString(coordinate);
            parcel.writeString(mall_name);
            parcel.writeString(goods_url);
            parcel.writeString(product_title);
            parcel.writeString(product_pic_url);
            parcel.writeString(price);
            parcel.writeInt(is_wiki);
            // Writes the class name and then the UrlBean's own fields, passing the caller's flags
            // on.
            parcel.writeParcelable(url, i);
            parcel.writeInt(data_type);
        }
    }

    /**
     * Link data for a tag: three strings written and read in the order redirect_data, gmv_data,
     * link_cps.
     */
    public static class UrlBean implements Parcelable {
        public String redirect_data;
        public String gmv_data;
        public String link_cps;

        public UrlBean() {
        }

        public UrlBean(Parcel in) {
            redirect_data = in.readString();
            gmv_data = in.readString();
            link_cps = in.readString();
        }

        public static final Creator<UrlBean> CREATOR = new Creator<UrlBean>() {
            @Override
            public UrlBean createFromParcel(Parcel in) {
                return new UrlBean(in);
            }

            @Override
            public UrlBean[] newArray(int size) {
                return new UrlBean[size];
            }
        };

        public String getGmv_data() {
            return gmv_data;
        }

        public String getLink_cps() {
            return link_cps;
        }

        public String getRedirect_data() {
            return redirect_data;
        }

        public void setGmv_data(String gmv_data) {
            this.gmv_data = gmv_data;
        }

        public void setLink_cps(String link_cps) {
            this.link_cps = link_cps;
        }

        public void setRedirect_data(String redirect_data) {
            this.redirect_data = redirect_data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(redirect_data);
            parcel.writeString(gmv_data);
            parcel.writeString(link_cps);
        }
    }

    /**
     * Holds a direction plus x and y strings, serialized in that order: direction, x, y.
     */
    public static class Coordinate implements Parcelable{
        public int direction;
        public String x;
        public String y;

        public Coordinate() {
        }

        public Coordinate(Parcel in) {
            direction = in.readInt();
            x = in.readString();
            y = in.readString();
        }

        public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
            @Override
            public Coordinate createFromParcel(Parcel in) {
                return new Coordinate(in);
            }

            @Override
            public Coordinate[] newArray(int size) {
                return new Coordinate[size];
            }
        };

        public int getDirection() {
            return direction;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(direction);
            parcel.writeString(x);
            parcel.writeString(y);
        }
    }

}

/*
 * Mirrors a feed page's JSON. firstList holds sections, and each section is a focusList with a
 * type, a name, two channel links and its rows. Sections and rows are Parcelable, so they can
 * travel in a Bundle, and a section's parcel carries its rows with it. Rows implement
 * MultiItemEntity and take their layout type from img, and setImg is the one setter in the model.
 */
package cn.evvito.gsy.yqczf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A feed page (home, government): firstList, one section per entry. Each section's list ends with
 * an empty entry.
 */
public class SyBean {

    private List<FirstListBean> firstList;

    public List<FirstListBean> getFirstList() {
        return firstList;
    }

    /**
     * Only a wrapper around one section. This class is not Parcelable, so it is the section, not
     * the wrapper, that gets parcelled.
     */
    public static class FirstListBean {
        private FocusListBean focusList;

        public FocusListBean getFocusList() {
            return focusList;
        }

        /**
         * One section. Parcelable so it can be passed to a pager page as an argument.
         */
        public static class FocusListBean implements Parcelable {
            private String type;
            private String name;
            private String channelurl;
            private String channelink;
            private List<ListBean> list;

            public FocusListBean() {
            }

            /**
             * Reads back in exactly the order writeToParcel wrote: type, name, channelurl,
             * channelink, then the rows. A change on one side must be matched on the other, or
             * every later field is read from the wrong place.
             */
            protected FocusListBean(Parcel in) {
                type = in.readString();
                name = in.readString();
                channelurl = in.readString();
                channelink = in.readString();
                // createTypedArrayList rebuilds each row through ListBean.CREATOR, and a null list
                // written by writeTypedList comes back as null.
                list = in.createTypedArrayList(ListBean.CREATOR);
            }

            /**
             * Lets Android rebuild a section, or an array of sections, from a parcel; unparcelling
             * finds it through this static field.
             */
            public static final Creator<FocusListBean> CREATOR = new Creator<FocusListBean>() {
                @Override
                public FocusListBean createFromParcel(Parcel in) {
                    return new FocusListBean(in);
                }

                @Override
                public FocusListBean[] newArray(int size) {
                    return new FocusListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(name);
                dest.writeString(channelurl);
                dest.writeString(channelink);
                dest.writeTypedList(list);
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getChannelurl() {
                return channelurl;
            }

            public String getChannelink() {
                return channelink;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements MultiItemEntity, Parcelable {
                private String title;
                private String url;
                private String newsid;
                private String img;
                private String source;
                private String date;

                public ListBean() {
                }

                /**
                 * Follows the same order rule as the section: title, url, newsid, img, source,
                 * date, matching writeToParcel field for field.
                 */
                protected ListBean(Parcel in) {
                    title = in.readString();
                    url = in.readString();
                    newsid = in.readString();
                    img = in.readString();
                    source = in.readString();
                    date = in.readString();
                }

                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel in) {
                        return new ListBean(in);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        return new ListBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(title);
                    dest.writeString(url);
                    dest.writeString(newsid);
                    dest.writeString(img);
                    dest.writeString(source);
                    dest.writeString(date);
                }

                /**
                 * 1 for a row with a picture, 0 for text only.
                 */
                @Override
                public int getItemType() {
                    // The type is worked out from img on every call rather than stored, so it
                    // always follows the current picture.
                    return img != null && !img.isEmpty() ? 1 : 0;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public String getNewsid() {
                    return newsid;
                }

                public String getImg() {
                    return img;
                }

                /**
                 * The model's only setter. Because getItemType reads img, setting "" or null
                 * switches the row to the text-only type 0, and any other value switches it to
                 * type 1.
                 */
                public void setImg(String img) {
                    this.img = img;
                }

                public String getSource() {
                    return source;
                }

                public String getDate() {
                    return date;
                }
            }
        }
    }
}

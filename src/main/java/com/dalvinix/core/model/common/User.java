/*
 * Mutable, serializable profile model for one user, covering identity, credentials, personal
 * details, counters, location, third-party login data, settings and the wishes the user holds.
 * Most string fields default to "0", while photos, location and relationUser start as null, so
 * callers must null-check them. Some accessors derive values: getWishIds rebuilds its array from
 * the wish list, containWish searches that list by id, and getRelation turns relationType into a
 * label. Instances come from the no-argument constructor with all defaults, or from a ChatUser
 * that fills only uid, name and avatartime.
 */
package com.dalvinix.core.model.common;

import com.dalvinix.core.model.im.ChatUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User  extends CacheModel implements Serializable {
    private static final long serialVersionUID = 1L;
	private String uid = "0";
    private String cellphone = "0"; // 自己可见
    private String password = "0"; // 自己可见
    private String name = "0";
    private String gender = "0"; //性别
	private String signature = "0";
    private String school = "0"; // 自己可见
    private String birthday = "0"; // 自己可见
    private String avatar = "0";
    private List<String> photos = null;
	private String thumbSuffix = "0"; // 头像缩略图后缀
	private String ctime = "0"; // 账户创建时间
	private String mtime = "0";
	private Long gpstime = 0L; // 个人gps最后一次上传时间
    private String avatartime = "0";

	private String age = "0";
	private String constellation = "0"; // 星座
	private int followCount = 0; // 关注数
	private int forumCount = 0; // 帖子数
	private int fanCount = 0; // 粉丝数

    private String location;
    /**
     * This cache is overwritten by getWishIds whenever wishes is non-null; values from setWishIds
     * survive only while wishes is null.
     */
    private String[] wishIds = {};
    /**
     * Source of truth for containWish and getWishIds. setWishList may set it to null, after which
     * containWish returns false and getWishIds returns the last stored id array.
     */
    private List<Wish> wishes = new ArrayList<Wish>();
	private boolean followed = false;

    private String distance = "0";
	private UserSetting setting = new UserSetting();

	private String gps = "0"; // 个人gps上传

	private Thirdparty thirdparty = new Thirdparty();
    private String openid = "0";
    private String openparty = "0";
    private String openname = "0";
    private String logintype = "0";
    private List<String> relationUser;

    private boolean privateJoin = false;
    private boolean isNesApply = false;
    private boolean isNewFans = false;
    private boolean isJoin = false;
    private int photoCount = 0; //好友图片数量
    private int relationType = 0 ; //关系
    /**
     * feel defaults to 2, while every other int field here starts at 0.
     */
    private int feel = 2; //对我的心情

    /**
     * Leaves every field at its declared default.
     */
    public User() {
	}

    /**
     * Scans the list in order, comparing each wish's id with wishId using equals, and returns true
     * at the first match. A null list or no match gives false. For example, wishes with ids "3"
     * and "7" give true for "7" and false for "8". A wish whose id is null throws
     * NullPointerException.
     */
    public boolean containWish(String wishId) {
		boolean isContain = false;
		if (wishes != null) {
			for (int i = 0; i < wishes.size(); i++) {
				if (wishes.get(i).getId().equals(wishId)) {
					return true;
				}
			}
		}
		return isContain;
	}

	public String getAge() {
		return age;
	}

    public String getAvatar() {
        return avatar;
    }

    public String getAvatartime() {
        return avatartime;
    }

    public String getBirthday() {
       return birthday;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDistance() {
        return distance;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getFeel() {
        return feel;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getForumCount() {
        return forumCount;
    }

    public String getGender() {
        return gender;
    }

    public String getGps() {
        return gps;
    }

    public Long getGpstime() {
        return gpstime;
    }

    public String getLocation() {
        return location;
    }

    public String getLogintype() {
        return logintype;
    }

    public String getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOpenname() {
        return openname;
    }

    public String getOpenparty() {
        return openparty;
    }

    public String getPassword() {
        return password;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Maps relationType to a label: 1 gives "朋友", 2 gives "朋友的朋友", and anything else, including
     * the default 0, gives an empty string.
     */
    public String getRelation() {
        if (getRelationType() == 1)
            return "朋友";
        else if (getRelationType() == 2)
            return "朋友的朋友";
        else
            return "";
    }

    public int getRelationType() {
        return relationType;
    }

    public List<String> getRelationUser() {
        return relationUser;
    }

    public String getSchool() {
        return school;
    }

    public UserSetting getSetting() {
        return setting;
    }

    /**
     * Reads the signature field through an accessor pair named getSign and setSign.
     */
    public String getSign() {
        return signature;
    }

    public Thirdparty getThirdparty() {
        return thirdparty;
    }

    public String getThumbSuffix() {
        return thumbSuffix;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Rebuilds wishIds on every call from the current wish list, so its order follows the list and
     * any array set by setWishIds is replaced. For example, ids "3" and "7" yield {"3","7"}, an
     * empty list yields an empty array, and a null list returns the array last stored.
     */
    public String[] getWishIds() {
        if(wishes != null){
            int len = wishes.size();
            wishIds = new String[len];
            for(int i = 0; i < len;i++)
                wishIds[i] = wishes.get(i).getId();
        }
        return wishIds;
    }

    /**
     * Returns the live list, so changes a caller makes show up in containWish and getWishIds.
     */
    public List<Wish> getWishList() {
        return wishes;
    }
    public boolean isFollowed() {
		return followed;
	}

    public boolean isJoin() {
        return isJoin;
    }

    public boolean isNesApply() {
        return isNesApply;
    }

    public boolean isNewFans() {
        return isNewFans;
    }
    public boolean isPrivateJoin() {
        return privateJoin;
    }
    /**
     * Copies only uid, name and avatartime from the chat user; every other field keeps its
     * default, so counts, settings and wishes are those of a blank profile.
     */
    public User(ChatUser chatUser) {
        uid = chatUser.getUid();
        name = chatUser.getName();
        avatartime = chatUser.getAvatartime();
    }

    public void setAge(String age) {
        this.age = age;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setAvatartime(String avatartime) {
        this.avatartime = avatartime;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }
    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }
    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }
    public void setFeel(int feel) {
        this.feel = feel;
    }
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
    public void setForumCount(int forumCount) {
        this.forumCount = forumCount;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setGps(String gps) {
        this.gps = gps;
    }
    public void setGpstime(Long gpstime) {
        this.gpstime = gpstime;
    }
    public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}
    public void setLocation(String location) {
        this.location = location;
    }
    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
    public void setMtime(String mtime) {
        this.mtime = mtime;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNesApply(boolean isNesApply) {
        this.isNesApply = isNesApply;
    }
    public void setNewFans(boolean isNewFans) {
        this.isNewFans = isNewFans;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    public void setOpenname(String openname) {
        this.openname = openname;
    }
    public void setOpenparty(String openparty) {
        this.openparty = openparty;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
	public void setPrivateJoin(boolean privateJoin) {
		this.privateJoin = privateJoin;
	}
    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
    public void setRelationUser(List<String> relationUser) {
        this.relationUser = relationUser;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public void setSetting(UserSetting setting) {
        this.setting = setting;
    }
    public void setSign(String sign) {
        this.signature = sign;
    }

	public void setThirdparty(Thirdparty thirdparty) {
		this.thirdparty = thirdparty;
	}
    public void setThumbSuffix(String thumbSuffix) {
        this.thumbSuffix = thumbSuffix;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * A null argument is ignored and the previous array is kept; the stored value is still
     * replaced by the next getWishIds call while the wish list is non-null.
     */
    public void setWishIds(String[] ids) {
        if (ids != null)
            this.wishIds = ids;
    }
    public void setWishList(List<Wish> wishes) {
        this.wishes = wishes;
    }

}

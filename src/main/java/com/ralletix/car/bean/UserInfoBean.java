/*
 * Mutable profile of the signed-in user, with plain accessors and a nested address book.
 * AddressBean wraps the list of AddressListBean entries, and each entry is a name, phone and
 * address with an optional id. A caller reaches the addresses through
 * getAddress().getAddressList(), and either step returns null if it was never set.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * The signed-in user's profile. gender is "1" or "0"; birthday is epoch milliseconds, 0 when unset.
 */
public class UserInfoBean {
    private String mobile;
    private String nickname;
    private String headImage;
    private String gender;
    /**
     * A long rather than a Long, so a profile with no value given cannot be told apart from one
     * holding 0.
     */
    private long birthday;
    private String city;
    /**
     * Stored and returned as given; nothing here checks its format.
     */
    private String inviteCode;
    /**
     * Holds the list one level down rather than the list itself, so callers must check both levels
     * for null before reading entries.
     */
    private AddressBean address;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public static class AddressBean {
        /**
         * The list is stored as passed, not copied; changes made to it elsewhere show here.
         */
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * A shipping address.
         */
        public static class AddressListBean {
            private String id;
            private String name;
            private String phone;
            private String address;

            /**
             * For tools that build an entry empty and fill it through setters.
             */
            public AddressListBean() {
            }

            /**
             * Leaves id null; the three values are stored as given, with no check for null or
             * empty text.
             */
            public AddressListBean(String name, String phone, String address) {
                this.name = name;
                this.phone = phone;
                this.address = address;
            }

            /**
             * Null for entries built with the three-value constructor until setId is called.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}

/*
 * Maps the chat-participants answer through BaseResponse: its data holds an ItemsBean that nests
 * the support phone, a StaffBean with an id and an avatar (face), and a MemberBean with only an
 * avatar.
 */
package com.dorronor.waimaibiz.model;

import com.biz.httputils.mode.BaseResponse;

/** Who is in an order's chat: the support line, the rider and the customer. */
public class ContactPersonsInfoBean extends BaseResponse<ContactPersonsInfoBean.DataBean> {
    public static class DataBean {
        private ItemsBean items;

        public ItemsBean getItems() {
            return items;
        }

        /**
         * The fields have getters but no setters, so app code can only read these values.
         */
        public static class ItemsBean {
            private String kefu_mobile;
            private StaffBean staff;
            private MemberBean member;

            public String getKefu_mobile() {
                return kefu_mobile;
            }

            public StaffBean getStaff() {
                return staff;
            }

            public MemberBean getMember() {
                return member;
            }

            /**
             * Only the staff side carries an id; the member side gives just its face.
             */
            public static class StaffBean {
                private String staff_id;
                private String face;

                public String getStaff_id() {
                    return staff_id;
                }

                public String getFace() {
                    return face;
                }
            }

            public static class MemberBean {
                private String face;

                public String getFace() {
                    return face;
                }
            }
        }
    }
}

/*
 * Order data filled field by field through the nested Builder, with every value kept as text,
 * including price and count. The class has no getters and no public setters, so its fields are set
 * only through the Builder and read only by reflective serialization.
 */
package cn.velrorex.framework.bean;

/**
 * 订单信息，Gson 把这些字段写成 product_data
 */
public class EmaBeanOrderInfo {

    /**
     * Unset fields stay null; nothing here checks that a field was given.
     */
    private String productId;
    private String productName;
    private String productPrice;
    private String productCount;
    private String roleId;
    private String roleName;
    private String roleGrade;
    private String roleBalance;
    private String serverId;
    private String ext;
    private String serverURL;

    public static class Builder {

        /**
         * The builder fills one instance in place, and create returns that same instance. Setters
         * called after create still change it, and calling create twice gives the same object.
         */
        private final EmaBeanOrderInfo info = new EmaBeanOrderInfo();

        public Builder setProductId(String productId) {
            info.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder setProductCount(String productCount) {
            info.productCount = productCount;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleGrade(String roleGrade) {
            info.roleGrade = roleGrade;
            return this;
        }

        public Builder setRoleBalance(String roleBalance) {
            info.roleBalance = roleBalance;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder setEXT(String ext) {
            info.ext = ext;
            return this;
        }

        public Builder setServerURL(String serverURL) {
            info.serverURL = serverURL;
            return this;
        }

        public EmaBeanOrderInfo create() {
            return info;
        }
    }
}

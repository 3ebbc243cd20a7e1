/*
 * Write-only holder of a nickname, an avatar URL and a union id. It has setters but no getters, so
 * the values can be read only through reflection, such as by a serializer.
 */
package com.gartevia.cms.model.wechat;

public class WechatBean {

    private String nickName;
    private String avatarUrl;
    private String unionId;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}

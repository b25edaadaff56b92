/*
 * Room entity for the LocalMessage table that holds one message: title, content, creation and
 * expiration dates, a read flag, a target user id and a detail URL. Every field is nullable and is
 * read and written only through plain getters and setters.
 */
package cn.torberio.mqttdebugging.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

import androidx.annotation.Nullable;

@Entity(tableName = "LocalMessage")
public final class LocalMessage {

    /**
     * Primary key of the row. The annotation does not set autoGenerate, and the boxed Integer lets
     * the key be null until one is assigned.
     */
    @PrimaryKey
    @Nullable
    private Integer id;

    @Nullable
    private String title;

    @Nullable
    private String content;

    @Nullable
    private Date createTime;

    @Nullable
    private Date expirationTime;

    /**
     * The boxed Boolean has three states: true, false, and null when read state was never set.
     */
    @Nullable
    private Boolean hasRead;

    @Nullable
    private String targetUserId;
    
    @Nullable
    private String detailUrl;

    @Nullable
    public final Integer getId() {
        return this.id;
    }

    public final void setId(@Nullable Integer id) {
        this.id = id;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final String getContent() {
        return this.content;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes that Date also changes
     * this entity.
     */
    @Nullable
    public final Date getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(@Nullable Date createTime) {
        this.createTime = createTime;
    }

    @Nullable
    public final Date getExpirationTime() {
        // Like getCreateTime, this hands out the stored Date object rather than a copy.
        return this.expirationTime;
    }

    public final void setExpirationTime(@Nullable Date expirationTime) {
        this.expirationTime = expirationTime;
    }

    @Nullable
    public final Boolean getHasRead() {
        return this.hasRead;
    }

    public final void setHasRead(@Nullable Boolean hasRead) {
        this.hasRead = hasRead;
    }

    @Nullable
    public final String getTargetUserId() {
        return this.targetUserId;
    }

    public final void setTargetUserId(@Nullable String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Nullable
    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final void setDetailUrl(@Nullable String detailUrl) {
        this.detailUrl = detailUrl;
    }
}

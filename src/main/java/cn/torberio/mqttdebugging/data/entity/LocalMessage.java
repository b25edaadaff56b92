package cn.torberio.mqttdebugging.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

import annotations.Nullable2;

/**
 * Room table for locally stored messages. Every column is a boxed, nullable type, so any field
 * left unset is written as NULL rather than a zero or false default.
 */
@Entity(tableName = "LocalMessage")
public final class LocalMessage {

    /**
     * The key is a nullable Integer. Two rows with the same id conflict on insert.
     */
    @PrimaryKey
    @Nullable2
    private Integer id;

    @Nullable2
    private String title;

    @Nullable2
    private String content;

    /**
     * Room has no built-in column type for Date, so these two fields persist only through a type
     * converter known to the database.
     */
    @Nullable2
    private Date createTime;

    @Nullable2
    private Date expirationTime;

    /**
     * Boolean rather than boolean, so an unknown (null) read state stays distinct from false.
     */
    @Nullable2
    private Boolean hasRead;

    @Nullable2
    private String targetUserId;
    
    @Nullable2
    private String detailUrl;

    @Nullable2
    public final Integer getId() {
        return this.id;
    }

    public final void setId(@Nullable2 Integer id) {
        this.id = id;
    }

    @Nullable2
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable2 String title) {
        this.title = title;
    }

    @Nullable2
    public final String getContent() {
        return this.content;
    }

    public final void setContent(@Nullable2 String content) {
        this.content = content;
    }

    @Nullable2
    public final Date getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(@Nullable2 Date createTime) {
        this.createTime = createTime;
    }

    @Nullable2
    public final Date getExpirationTime() {
        return this.expirationTime;
    }

    public final void setExpirationTime(@Nullable2 Date expirationTime) {
        this.expirationTime = expirationTime;
    }

    @Nullable2
    public final Boolean getHasRead() {
        return this.hasRead;
    }

    public final void setHasRead(@Nullable2 Boolean hasRead) {
        this.hasRead = hasRead;
    }

    @Nullable2
    public final String getTargetUserId() {
        return this.targetUserId;
    }

    public final void setTargetUserId(@Nullable2 String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Nullable2
    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final void setDetailUrl(@Nullable2 String detailUrl) {
        this.detailUrl = detailUrl;
    }
}

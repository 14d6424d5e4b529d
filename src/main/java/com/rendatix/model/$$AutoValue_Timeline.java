/*
 * Immutable timeline card record with seventeen fields. The constructor requires non-null
 * timestamp, type, message, createdAt and happenedAt. userGenerated is a primitive, and the other
 * eleven reference fields may be null. The nested Builder rejects null in the setters for those
 * five required fields. It holds userGenerated boxed so that build() can tell a flag never set
 * from false, and build() then reports every unset required property in one exception before it
 * calls the AutoValue_Timeline constructor. equals, hashCode and toString all walk the fields in
 * declaration order, so a new field must be added to each of them.
 */
package com.rendatix.model;


import org.threeten.bp.ZonedDateTime;

abstract class $$AutoValue_Timeline extends Timeline {

    private final ZonedDateTime timestamp;
    private final CARD_TYPE type;
    private final String message;
    private final TimelineButtons buttons;
    private final String body;
    private final String url;
    private final TimelineSeries series;
    private final TimelineExtra extra;
    private final ZonedDateTime createdAt;
    private final ZonedDateTime happenedAt;
    private final String thingType;
    private final Long id;
    private final Long platformId;
    /**
     * Being primitive, the built flag has no unset state, and false is a real value here.
     */
    private final boolean userGenerated;
    private final String imageUrl;
    private final String videoUrl;
    private final Long thingId;

    $$AutoValue_Timeline(final ZonedDateTime timestamp, final CARD_TYPE type, final String message, final TimelineButtons buttons, final String body, final String url, final TimelineSeries series, final TimelineExtra extra, final ZonedDateTime createdAt, final ZonedDateTime happenedAt, final String thingType, final Long id, final Long platformId, final boolean userGenerated, final String imageUrl, final String videoUrl, final Long thingId) {
        // Five null checks guard the required reference fields, so equals and hashCode can call
        // their methods directly. The remaining reference fields are stored unchecked and are
        // null-guarded wherever they are used.
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (message == null) {
            throw new NullPointerException("Null message");
        }
        this.message = message;
        this.buttons = buttons;
        this.body = body;
        this.url = url;
        this.series = series;
        this.extra = extra;
        if (createdAt == null) {
            throw new NullPointerException("Null createdAt");
        }
        this.createdAt = createdAt;
        if (happenedAt == null) {
            throw new NullPointerException("Null happenedAt");
        }
        this.happenedAt = happenedAt;
        this.thingType = thingType;
        this.id = id;
        this.platformId = platformId;
        this.userGenerated = userGenerated;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.thingId = thingId;
    }

    @Override
    public ZonedDateTime timestamp() {
        return timestamp;
    }

    @Override
    public CARD_TYPE type() {
        return type;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public TimelineButtons buttons() {
        return buttons;
    }

    @Override
    public String body() {
        return body;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public TimelineSeries series() {
        return series;
    }

    @Override
    public TimelineExtra extra() {
        return extra;
    }

    @Override
    public ZonedDateTime createdAt() {
        return createdAt;
    }

    @Override
    public ZonedDateTime happenedAt() {
        return happenedAt;
    }

    @Override
    public String thingType() {
        return thingType;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public Long platformId() {
        return platformId;
    }

    @Override
    public boolean userGenerated() {
        return userGenerated;
    }

    @Override
    public String imageUrl() {
        return imageUrl;
    }

    @Override
    public String videoUrl() {
        return videoUrl;
    }

    @Override
    public Long thingId() {
        return thingId;
    }

    @Override
    public String toString() {
        return "Timeline{"
                + "timestamp=" + timestamp + ", "
                + "type=" + type + ", "
                + "message=" + message + ", "
                + "buttons=" + buttons + ", "
                + "body=" + body + ", "
                + "url=" + url + ", "
                + "series=" + series + ", "
                + "extra=" + extra + ", "
                + "createdAt=" + createdAt + ", "
                + "happenedAt=" + happenedAt + ", "
                + "thingType=" + thingType + ", "
                + "id=" + id + ", "
                + "platformId=" + platformId + ", "
                + "userGenerated=" + userGenerated + ", "
                + "imageUrl=" + imageUrl + ", "
                + "videoUrl=" + videoUrl + ", "
                + "thingId=" + thingId
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any Timeline is accepted and compared through its accessors, so it need not be this
        // class.
        if (o instanceof Timeline) {
            final Timeline that = (Timeline) o;
            // The required fields are compared without null guards because the constructor already
            // rejected null, and userGenerated is compared with == as a primitive.
            return this.timestamp.equals(that.timestamp())
                 && this.type.equals(that.type())
                 && this.message.equals(that.message())
                 && (this.buttons == null ? that.buttons() == null : this.buttons.equals(that.buttons()))
                 && (this.body == null ? that.body() == null : this.body.equals(that.body()))
                 && (this.url == null ? that.url() == null : this.url.equals(that.url()))
                 && (this.series == null ? that.series() == null : this.series.equals(that.series()))
                 && (this.extra == null ? that.extra() == null : this.extra.equals(that.extra()))
                 && this.createdAt.equals(that.createdAt())
                 && this.happenedAt.equals(that.happenedAt())
                 && (this.thingType == null ? that.thingType() == null : this.thingType.equals(that.thingType()))
                 && (this.id == null ? that.id() == null : this.id.equals(that.id()))
                 && (this.platformId == null ? that.platformId() == null : this.platformId.equals(that.platformId()))
                 && this.userGenerated == that.userGenerated()
                 && (this.imageUrl == null ? that.imageUrl() == null : this.imageUrl.equals(that.imageUrl()))
                 && (this.videoUrl == null ? that.videoUrl() == null : this.videoUrl.equals(that.videoUrl()))
                 && (this.thingId == null ? that.thingId() == null : this.thingId.equals(that.thingId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is multiplied into the running value by 1000003 and then XORed in, with null
        // counting as 0; int overflow wraps.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        h$ *= 1000003;
        h$ ^= type.hashCode();
        h$ *= 1000003;
        h$ ^= message.hashCode();
        h$ *= 1000003;
        h$ ^= (buttons == null) ? 0 : buttons.hashCode();
        h$ *= 1000003;
        h$ ^= (body == null) ? 0 : body.hashCode();
        h$ *= 1000003;
        h$ ^= (url == null) ? 0 : url.hashCode();
        h$ *= 1000003;
        h$ ^= (series == null) ? 0 : series.hashCode();
        h$ *= 1000003;
        h$ ^= (extra == null) ? 0 : extra.hashCode();
        h$ *= 1000003;
        h$ ^= createdAt.hashCode();
        h$ *= 1000003;
        h$ ^= happenedAt.hashCode();
        h$ *= 1000003;
        h$ ^= (thingType == null) ? 0 : thingType.hashCode();
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= (platformId == null) ? 0 : platformId.hashCode();
        h$ *= 1000003;
        // A boolean adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        h$ ^= userGenerated ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (videoUrl == null) ? 0 : videoUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (thingId == null) ? 0 : thingId.hashCode();
        return h$;
    }

    /**
     * The builder is mutable and unchecked until build(). Only the five required reference setters
     * validate anything, and they throw at once on null.
     */
    static final class Builder extends Timeline.Builder {
        private ZonedDateTime timestamp;
        private CARD_TYPE type;
        private String message;
        private TimelineButtons buttons;
        private String body;
        private String url;
        private TimelineSeries series;
        private TimelineExtra extra;
        private ZonedDateTime createdAt;
        private ZonedDateTime happenedAt;
        private String thingType;
        private Long id;
        private Long platformId;
        /**
         * Boxed so that null can mean the setter was never called, a state the primitive could not
         * express.
         */
        private Boolean userGenerated;
        private String imageUrl;
        private String videoUrl;
        private Long thingId;

        @Override
        Timeline.Builder timestamp(final ZonedDateTime timestamp) {
            if (timestamp == null) {
                throw new NullPointerException("Null timestamp");
            }
            this.timestamp = timestamp;
            return this;
        }

        @Override
        Timeline.Builder type(final CARD_TYPE type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }

        @Override
        Timeline.Builder message(final String message) {
            if (message == null) {
                throw new NullPointerException("Null message");
            }
            this.message = message;
            return this;
        }

        @Override
        Timeline.Builder buttons(final TimelineButtons buttons) {
            this.buttons = buttons;
            return this;
        }

        @Override
        Timeline.Builder body(final String body) {
            this.body = body;
            return this;
        }

        @Override
        Timeline.Builder url(final String url) {
            this.url = url;
            return this;
        }

        @Override
        Timeline.Builder series(final TimelineSeries series) {
            this.series = series;
            return this;
        }

        @Override
        Timeline.Builder extra(final TimelineExtra extra) {
            this.extra = extra;
            return this;
        }

        @Override
        Timeline.Builder createdAt(final ZonedDateTime createdAt) {
            if (createdAt == null) {
                throw new NullPointerException("Null createdAt");
            }
            this.createdAt = createdAt;
            return this;
        }

        @Override
        Timeline.Builder happenedAt(final ZonedDateTime happenedAt) {
            if (happenedAt == null) {
                throw new NullPointerException("Null happenedAt");
            }
            this.happenedAt = happenedAt;
            return this;
        }

        @Override
        Timeline.Builder thingType(final String thingType) {
            this.thingType = thingType;
            return this;
        }

        @Override
        Timeline.Builder id(final Long id) {
            this.id = id;
            return this;
        }

        @Override
        Timeline.Builder platformId(final Long platformId) {
            this.platformId = platformId;
            return this;
        }

        @Override
        Timeline.Builder userGenerated(final boolean userGenerated) {
            // The argument is boxed here, so any call, even with false, marks the flag as set for
            // build().
            this.userGenerated = userGenerated;
            return this;
        }

        @Override
        Timeline.Builder imageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Override
        Timeline.Builder videoUrl(final String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        @Override
        Timeline.Builder thingId(final Long thingId) {
            this.thingId = thingId;
            return this;
        }

        @Override
        Timeline build() {
            // Unset required fields are listed in declaration order with leading spaces. For
            // example, if only message and userGenerated are unset, the message is "Missing
            // required properties: message userGenerated".
            String missing = "";
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (this.type == null) {
                missing += " type";
            }
            if (this.message == null) {
                missing += " message";
            }
            if (this.createdAt == null) {
                missing += " createdAt";
            }
            if (this.happenedAt == null) {
                missing += " happenedAt";
            }
            if (this.userGenerated == null) {
                missing += " userGenerated";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing userGenerated cannot throw here, because the check above has already thrown
            // if it was null.
            return new AutoValue_Timeline(
                this.timestamp,
                this.type,
                this.message,
                this.buttons,
                this.body,
                this.url,
                this.series,
                this.extra,
                this.createdAt,
                this.happenedAt,
                this.thingType,
                this.id,
                this.platformId,
                this.userGenerated,
                this.imageUrl,
                this.videoUrl,
                this.thingId);
        }
    }
}

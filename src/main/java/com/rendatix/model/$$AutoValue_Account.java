/*
 * Holds an immutable account record with eighteen properties and a matching builder. The
 * constructor rejects a null email, timestamp or createdAt, so every instance has them; the other
 * object fields may be null. equals and hashCode use all eighteen fields and read the other object
 * through its accessors, so an account equals any Account whose accessors return equal values. The
 * nested Builder collects values through chained setters, and its build checks the four required
 * properties together before creating AutoValue_Account.
 */
package com.rendatix.model;

import android.net.Uri;
import org.threeten.bp.LocalDate;

import org.threeten.bp.ZonedDateTime;

abstract class $$AutoValue_Account extends Account {

    private final String email;
    private final String name;
    private final String avatar;
    private final String timezone;
    private final String locale;
    private final String function;
    private final String organization;
    /**
     * A primitive, so unlike the other fields it can never be null and needs no check.
     */
    private final boolean visible;
    private final ZonedDateTime timestamp;
    private final Long platformId;
    private final Long id;
    private final String authToken;
    private final ZonedDateTime createdAt;
    private final LocalDate inTreatmentSince;
    private final String phoneNumber;
    private final String password;
    private final String idToken;
    private final Uri avatarUri;

    /**
     * Arguments arrive in field order. A null required argument throws NullPointerException with
     * its name, and the object is never completed.
     */
    $$AutoValue_Account(final String email, final String name, final String avatar, final String timezone, final String locale, final String function, final String organization, final boolean visible, final ZonedDateTime timestamp, final Long platformId, final Long id, final String authToken, final ZonedDateTime createdAt, final LocalDate inTreatmentSince, final String phoneNumber, final String password, final String idToken, final Uri avatarUri) {
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        this.name = name;
        this.avatar = avatar;
        this.timezone = timezone;
        this.locale = locale;
        this.function = function;
        this.organization = organization;
        this.visible = visible;
        // Required fields are checked in the order email, timestamp, createdAt, so when several
        // are null the message names the first one reached.
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        // platformId and id are boxed Longs, so either may be null; equals and hashCode allow for
        // that.
        this.platformId = platformId;
        this.id = id;
        this.authToken = authToken;
        if (createdAt == null) {
            throw new NullPointerException("Null createdAt");
        }
        this.createdAt = createdAt;
        this.inTreatmentSince = inTreatmentSince;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.idToken = idToken;
        this.avatarUri = avatarUri;
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String avatar() {
        return avatar;
    }

    @Override
    public String timezone() {
        return timezone;
    }

    @Override
    public String locale() {
        return locale;
    }

    @Override
    public String function() {
        return function;
    }

    @Override
    public String organization() {
        return organization;
    }

    @Override
    public boolean visible() {
        return visible;
    }

    @Override
    public ZonedDateTime timestamp() {
        return timestamp;
    }

    @Override
    public Long platformId() {
        return platformId;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public String authToken() {
        return authToken;
    }

    @Override
    public ZonedDateTime createdAt() {
        return createdAt;
    }

    @Override
    public LocalDate inTreatmentSince() {
        return inTreatmentSince;
    }

    @Override
    public String phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String password() {
        return password;
    }

    @Override
    public String idToken() {
        return idToken;
    }

    @Override
    public Uri avatarUri() {
        return avatarUri;
    }

    /**
     * Lists every property in declaration order; a null field prints as "null".
     */
    @Override
    public String toString() {
        return "Account{"
                + "email=" + email + ", "
                + "name=" + name + ", "
                + "avatar=" + avatar + ", "
                + "timezone=" + timezone + ", "
                + "locale=" + locale + ", "
                + "function=" + function + ", "
                + "organization=" + organization + ", "
                + "visible=" + visible + ", "
                + "timestamp=" + timestamp + ", "
                + "platformId=" + platformId + ", "
                + "id=" + id + ", "
                + "authToken=" + authToken + ", "
                + "createdAt=" + createdAt + ", "
                + "inTreatmentSince=" + inTreatmentSince + ", "
                + "phoneNumber=" + phoneNumber + ", "
                + "password=" + password + ", "
                + "idToken=" + idToken + ", "
                + "avatarUri=" + avatarUri
                + "}";
    }

    /**
     * Identical references return true at once. Anything that is not an Account, including null,
     * returns false, because instanceof fails for null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any Account implementation may match, so the comparison reads the other side through its
        // accessors rather than its fields.
        if (o instanceof Account) {
            final Account that = (Account) o;
            // The three required objects are known to be non-null and are compared directly. Each
            // optional field matches when both sides are null or when equals holds. The chain
            // stops at the first difference.
            return this.email.equals(that.email())
                 && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                 && (this.avatar == null ? that.avatar() == null : this.avatar.equals(that.avatar()))
                 && (this.timezone == null ? that.timezone() == null : this.timezone.equals(that.timezone()))
                 && (this.locale == null ? that.locale() == null : this.locale.equals(that.locale()))
                 && (this.function == null ? that.function() == null : this.function.equals(that.function()))
                 && (this.organization == null ? that.organization() == null : this.organization.equals(that.organization()))
                 && this.visible == that.visible()
                 && this.timestamp.equals(that.timestamp())
                 && (this.platformId == null ? that.platformId() == null : this.platformId.equals(that.platformId()))
                 && (this.id == null ? that.id() == null : this.id.equals(that.id()))
                 && (this.authToken == null ? that.authToken() == null : this.authToken.equals(that.authToken()))
                 && this.createdAt.equals(that.createdAt())
                 && (this.inTreatmentSince == null ? that.inTreatmentSince() == null : this.inTreatmentSince.equals(that.inTreatmentSince()))
                 && (this.phoneNumber == null ? that.phoneNumber() == null : this.phoneNumber.equals(that.phoneNumber()))
                 && (this.password == null ? that.password() == null : this.password.equals(that.password()))
                 && (this.idToken == null ? that.idToken() == null : this.idToken.equals(that.idToken()))
                 && (this.avatarUri == null ? that.avatarUri() == null : this.avatarUri.equals(that.avatarUri()));
        }
        return false;
    }

    /**
     * Starts at 1, and for each field in order multiplies by 1000003 and XORs in the field's hash,
     * using 0 for a null field; int overflow wraps. It uses exactly the fields that equals
     * compares, so equal accounts hash alike. For example, with every optional field null, only
     * email, timestamp, createdAt and visible add anything beyond the multiplications.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= email.hashCode();
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= (avatar == null) ? 0 : avatar.hashCode();
        h$ *= 1000003;
        h$ ^= (timezone == null) ? 0 : timezone.hashCode();
        h$ *= 1000003;
        h$ ^= (locale == null) ? 0 : locale.hashCode();
        h$ *= 1000003;
        h$ ^= (function == null) ? 0 : function.hashCode();
        h$ *= 1000003;
        h$ ^= (organization == null) ? 0 : organization.hashCode();
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h$ ^= visible ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        h$ *= 1000003;
        h$ ^= (platformId == null) ? 0 : platformId.hashCode();
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= (authToken == null) ? 0 : authToken.hashCode();
        h$ *= 1000003;
        h$ ^= createdAt.hashCode();
        h$ *= 1000003;
        h$ ^= (inTreatmentSince == null) ? 0 : inTreatmentSince.hashCode();
        h$ *= 1000003;
        h$ ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h$ *= 1000003;
        h$ ^= (password == null) ? 0 : password.hashCode();
        h$ *= 1000003;
        h$ ^= (idToken == null) ? 0 : idToken.hashCode();
        h$ *= 1000003;
        h$ ^= (avatarUri == null) ? 0 : avatarUri.hashCode();
        return h$;
    }

    /**
     * Collects values one setter at a time. Each setter returns the builder for chaining, and no
     * field is checked against another until build.
     */
    static final class Builder extends Account.Builder {
        private String email;
        private String name;
        private String avatar;
        private String timezone;
        private String locale;
        private String function;
        private String organization;
        /**
         * A boxed Boolean, so build can tell an unset visible, left null, from false.
         */
        private Boolean visible;
        private ZonedDateTime timestamp;
        private Long platformId;
        private Long id;
        private String authToken;
        private ZonedDateTime createdAt;
        private LocalDate inTreatmentSince;
        private String phoneNumber;
        private String password;
        private String idToken;
        private Uri avatarUri;

        @Override
        Account.Builder email(final String email) {
            // The required setters reject null at once, so the error shows at the call that passed
            // it rather than later at build.
            if (email == null) {
                throw new NullPointerException("Null email");
            }
            this.email = email;
            return this;
        }

        @Override
        Account.Builder name(final String name) {
            this.name = name;
            return this;
        }

        @Override
        Account.Builder avatar(final String avatar) {
            this.avatar = avatar;
            return this;
        }

        @Override
        Account.Builder timezone(final String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        Account.Builder locale(final String locale) {
            this.locale = locale;
            return this;
        }

        @Override
        Account.Builder function(final String function) {
            this.function = function;
            return this;
        }

        @Override
        Account.Builder organization(final String organization) {
            this.organization = organization;
            return this;
        }

        /**
         * The argument is boxed into the Boolean field, so after this call the visible check in
         * build passes.
         */
        @Override
        Account.Builder visible(final boolean visible) {
            this.visible = visible;
            return this;
        }

        @Override
        Account.Builder timestamp(final ZonedDateTime timestamp) {
            if (timestamp == null) {
                throw new NullPointerException("Null timestamp");
            }
            this.timestamp = timestamp;
            return this;
        }

        @Override
        Account.Builder platformId(final Long platformId) {
            this.platformId = platformId;
            return this;
        }

        @Override
        Account.Builder id(final Long id) {
            this.id = id;
            return this;
        }

        @Override
        Account.Builder authToken(final String authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        Account.Builder createdAt(final ZonedDateTime createdAt) {
            if (createdAt == null) {
                throw new NullPointerException("Null createdAt");
            }
            this.createdAt = createdAt;
            return this;
        }

        @Override
        Account.Builder inTreatmentSince(final LocalDate inTreatmentSince) {
            this.inTreatmentSince = inTreatmentSince;
            return this;
        }

        @Override
        Account.Builder phoneNumber(final String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @Override
        Account.Builder password(final String password) {
            this.password = password;
            return this;
        }

        @Override
        Account.Builder idToken(final String idToken) {
            this.idToken = idToken;
            return this;
        }

        @Override
        Account.Builder avatarUri(final Uri avatarUri) {
            this.avatarUri = avatarUri;
            return this;
        }

        @Override
        Account build() {
            // Names of unset required properties are gathered so that one exception reports all of
            // them. With email and createdAt unset, the message is "Missing required properties:
            // email createdAt".
            String missing = "";
            if (this.email == null) {
                missing += " email";
            }
            if (this.visible == null) {
                missing += " visible";
            }
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (this.createdAt == null) {
                missing += " createdAt";
            }
            // An empty missing string means every required value is present.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // visible is unboxed here, and the check above has already ruled out null. Calling
            // build twice yields two equal but separate accounts.
            return new AutoValue_Account(
                this.email,
                this.name,
                this.avatar,
                this.timezone,
                this.locale,
                this.function,
                this.organization,
                this.visible,
                this.timestamp,
                this.platformId,
                this.id,
                this.authToken,
                this.createdAt,
                this.inTreatmentSince,
                this.phoneNumber,
                this.password,
                this.idToken,
                this.avatarUri);
        }
    }
}

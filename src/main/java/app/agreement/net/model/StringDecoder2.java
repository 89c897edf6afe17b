/*
 * Carries an id, a cached config string, an enabled flag and two further strings, assembled
 * through the nested Builder and copied field by field in the constructor. The Builder has no
 * setter for instance, so it starts null and can only be set afterward through setInstance, as
 * builder can also be changed through setBuilder.
 */
package app.agreement.net.model;

import app.api.api.model.model.StringCipher;
import app.api.api.model.model.StringCodec;

public class StringDecoder2 {

    /**
     * These defaults are overwritten by the constructor, which copies the Builder's own defaults
     * of -1 and false when those are left unset.
     */
    public int id = -1;
    public String cachedConfig;
    public boolean enabled = false;

    public String builder;

    public String instance;

    /**
     * Reads each value through the Builder's static getters, so a null Builder throws
     * NullPointerException; the new object keeps no reference to the Builder itself.
     */
    public StringDecoder2(Builder builder) {
        id = Builder.getId(builder);
        cachedConfig = Builder.getCachedConfig(builder);
        enabled = Builder.isEnabled(builder);
        this.builder = Builder.getBuilder(builder);
        instance = Builder.getInstance(builder);
    }

    public static class Builder{
        public int id = -1;
        public String cachedConfig;
        public boolean enabled = false;
        public String builder;
        public String instance;

        public static int getId(Builder builder) {
            return builder.id;
        }

        public static String getCachedConfig(Builder builder) {
            return builder.cachedConfig;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getBuilder(Builder builder) {
            return builder.builder;
        }

        public static String getInstance(Builder builder) {
            return builder.instance;
        }

        /**
         * Each setter returns this, allowing chained calls ending in build(), which can be called
         * repeatedly to produce separate objects from the same values.
         */
        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setCachedConfig(String cachedConfig) {
            this.cachedConfig = cachedConfig;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setBuilder(String builder) {
            this.builder = builder;
            return this;
        }

        public StringDecoder2 build() {
            return new StringDecoder2(this);
        }
    }


    @Override
    public String toString() {
        return StringCipher.decrypt(new byte[]{}, 107) + id + StringCipher.decrypt(new byte[]{}, 54) + cachedConfig + '\'' + StringCodec.decrypt(new byte[]{}, 178) + enabled + StringCipher.decrypt(new byte[]{}, 224) + builder + '\'' + StringCodec.decrypt(new byte[]{}, 119) + instance + '\'' + '}';
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike the other values, instance and builder stay mutable after construction.
     */
    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getInstance() {
        return instance;
    }

    public String getCachedConfig() {
        return cachedConfig;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    public String getBuilder() {
        return builder;
    }
}

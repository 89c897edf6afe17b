// Stands in for the template string decryption (a hidden string table): it decodes nothing and hands the
// opaque token back.
package adsdk.ui.render.nativead.base;

public class TemplateDecryptor {

    public String decrypt(String data) {
        return data;
    }
}

/*
 * Stand-in for the outside ad SDK's native-ad delegate, which NativeAdLoader configures and
 * sends events to.
 */
package sdk;

import java.util.List;

public interface AdView {

    void dispatchEvent(int event);

    void setWidth(int width);

    void setHeight(int height);

    void setPosId(String posId);

    void setImageUrls(List<String> imageUrls);
}

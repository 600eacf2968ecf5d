/*
 * Holds the four values passed to its constructor; only image can be read, through getImage, and
 * nothing can change any of them afterwards.
 */
package vn.galnodex.lstvgo.model;

/** One picture of a photo article's gallery. */
public class ItemGallery {
    private String id;
    private String name;
    private String image;
    private String imageThumb;

    public ItemGallery(String id, String name, String image, String imageThumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
    }

    public String getImage() {
        return image;
    }
}

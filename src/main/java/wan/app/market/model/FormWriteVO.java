package wan.app.market.model;

/**
 * One block of a post being written: text, or an image. imageUrl marks an image already on the
 * server, whose address is imgUrl. tag holds the row's view holder.
 */
public class FormWriteVO {

	private boolean imageView, imageUrl;
	private String text, imgUrl, uri;
	private Object tag;

	public boolean isImageView() {
		return imageView;
	}

	public void setImageView(boolean imageView) {
		this.imageView = imageView;
	}

	public boolean isImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(boolean imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUri() {
		return uri;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}

/*
 * Loads the image for an asset node, trying the folder that contains the custom directory before
 * the game directory.
 */
package daoc.editor.image;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;

import java.awt.image.BufferedImage;
import java.io.File;

public class Texture implements Asset {

	private String name;

	private String file;

	private BufferedImage image;

	private AssetNode node;

	public Texture(AssetNode n) {
		update(n);
	}

	public void update(AssetNode n) {
		node = n;
		name = n.getName();
		file = n.getFilename();
		loadImage();
	}

	public String getName() {
		return name;
	}

	public BufferedImage getImage() {
		return image;
	}

	public AssetNode getNode() {
		return node;
	}

	private void loadImage() {
		try {
			File custom = new File(Main.getCustomDir());
			// Example: a custom directory at /a/custom gives the root /a/, and the file name is
			// appended to it.
			String customRoot = custom.getAbsoluteFile().getParent() + "/";
			String atlantisRoot = UIModel.getSettings().getGameDir();
			image = ImageLoader.loadImage(customRoot + file, false);
			// The first lookup is silent, so a warning is logged only when the game directory also
			// lacks the file.
			if (image == null)
				image = ImageLoader.loadImage(atlantisRoot + file, true);
		} catch (Throwable e) {
			Log.addWarning(Messages.getString("Texture.UnableToLoadImage")
					+ name + Messages.getString("Texture.Reason")
					+ e.getMessage());
		}
	}

}

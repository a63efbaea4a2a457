// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the API server replacement: the uploaded files, kept in memory under the paths that the
 * app builds its file addresses with (avatar/..., chatfiles/forums/..., chatfiles/users/...,
 * wishes/...), and served back from the server's root.
 */
final class Files {

	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** A user's photo or avatar: avatar/{uid % 30000}/{uid}/{name}. */
	static String userPhoto(String uid, String name) {
		return "avatar/" + shard(uid) + "/" + uid + "/" + name;
	}

	/** A file of a meeting (group chat file, speech, picture). */
	static String forumFile(String fid, String name) {
		return "chatfiles/forums/" + shard(fid) + "/" + fid + "/" + name;
	}

	/** A file of a one-to-one chat, under its sender. */
	static String userFile(String uid, String name) {
		return "chatfiles/users/" + shard(uid) + "/" + uid + "/" + name;
	}

	/** The small avatar, whatever avatar time the address names. */
	static String smallAvatar(String uid) {
		return "avatar/v/" + shard(uid) + "/" + uid + "/avatar.jpg";
	}

	private static long shard(String id) {
		return Long.parseLong(id) % 30000;
	}

	/** The thumbnail name the app asks for: "abc.jpg" gives "abc_s.jpg". */
	static String thumbName(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name + "_s" : name.substring(0, dot) + "_s" + name.substring(dot);
	}

	void put(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	byte[] get(String path) {
		return files.get(path);
	}

	void remove(String path) {
		files.remove(path);
	}

	/** The bytes for a request path, or null: thumbnails and small avatars map to their file. */
	byte[] serve(String path) throws IOException {
		String[] parts = path.split("/");
		// avatar/v/{shard}/{uid}/{avatartime}/avatar.jpg
		if (parts.length == 6 && parts[0].equals("avatar") && parts[1].equals("v")) {
			return files.get(smallAvatar(parts[3]));
		}
		byte[] bytes = files.get(path);
		if (bytes == null && path.contains("_s.")) {
			bytes = files.get(path.replace("_s.", "."));
		}
		if (bytes == null && parts.length == 3 && parts[0].equals("wishes")) {
			bytes = placeholder(parts[1].hashCode());
		}
		return bytes;
	}

	/** A plain solid picture for the wish art the server has none of. */
	private static byte[] placeholder(int seed) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static String contentType(String path) {
		String lower = path.toLowerCase();
		if (lower.endsWith(".png")) {
			return "image/png";
		} else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (lower.endsWith(".amr")) {
			return "audio/amr";
		}
		return "application/octet-stream";
	}
}

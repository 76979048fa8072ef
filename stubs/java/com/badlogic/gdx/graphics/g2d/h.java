// Stand-in for libGDX's ParticleEmitter (com.badlogic.gdx.graphics.g2d.ParticleEmitter) under
// its obfuscated name h, in the plainest form that shows: the emitter's image (a sprite from the
// effect's atlas), drawn as one plain sprite at the emitter's position, sized by its scale value
// and tinted by its first tint colour, from the end of its delay until its duration and the
// longest particle life have passed (a continuous emitter goes on until allowCompletion).
// Read from libGDX's particle file format: name, Delay, Duration, Life, Scale (or X/Y Scale),
// Tint, Options (continuous) and Image Path(s) sections.
// Obfuscated names: e() getScale (a ScaledNumericValue whose c() is getHighMin).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class h {
	/** Stand-in for ParticleEmitter.ScaledNumericValue: a low and a high range. */
	public static class ScaledNumericValue {
		float lowMin, lowMax, highMin, highMax;
		boolean active = true;

		void set(ScaledNumericValue value) {
			lowMin = value.lowMin;
			lowMax = value.lowMax;
			highMin = value.highMin;
			highMax = value.highMax;
			active = value.active;
		}

		void scale(float factor) {
			lowMin *= factor;
			lowMax *= factor;
			highMin *= factor;
			highMax *= factor;
		}

		public float getHighMin() {
			return highMin;
		}

		public float c() {
			return getHighMin();
		}
	}

	String name;
	float delay, duration, life;
	boolean continuous;
	final ScaledNumericValue xScale = new ScaledNumericValue();
	final ScaledNumericValue yScale = new ScaledNumericValue();
	final Color tint = new Color(1, 1, 1, 1);
	final List<String> imagePaths = new ArrayList<>();
	Sprite sprite;
	float x, y;
	/** Milliseconds since start; end in milliseconds (negative while a continuous emitter runs on). */
	float elapsed, end;

	h() {
	}

	h(h emitter) {
		name = emitter.name;
		delay = emitter.delay;
		duration = emitter.duration;
		life = emitter.life;
		continuous = emitter.continuous;
		xScale.set(emitter.xScale);
		yScale.set(emitter.yScale);
		tint.set(emitter.tint);
		imagePaths.addAll(emitter.imagePaths);
		sprite = emitter.sprite;
		x = emitter.x;
		y = emitter.y;
		start();
	}

	/** Reads one emitter block: the name line, then "- Section -" headers with key: value lines. */
	static h read(List<String> block) {
		h emitter = new h();
		emitter.name = block.get(0).trim();
		String section = "";
		Map<String, Map<String, String>> sections = new java.util.HashMap<>();
		for (int index = 1; index < block.size(); index++) {
			String line = block.get(index).trim();
			if (line.startsWith("- ") && line.endsWith("-")) {
				section = line.substring(2, line.length() - 1).trim();
				sections.computeIfAbsent(section, key -> new java.util.HashMap<>());
				continue;
			}
			if (section.equals("Image Path") || section.equals("Image Paths")) {
				if (!line.isEmpty()) emitter.imagePaths.add(line);
				continue;
			}
			int colon = line.indexOf(':');
			if (colon > 0) sections.computeIfAbsent(section, key -> new java.util.HashMap<>())
					.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}
		Map<String, String> delay = sections.get("Delay");
		if (delay != null && "true".equals(delay.get("active"))) emitter.delay = number(delay, "lowMin");
		emitter.duration = number(sections.get("Duration"), "lowMin");
		Map<String, String> life = sections.get("Life");
		emitter.life = Math.max(number(life, "highMin"), number(life, "highMax"));
		Map<String, String> scale = sections.containsKey("X Scale") ? sections.get("X Scale") : sections.get("Scale");
		readValue(emitter.xScale, scale);
		Map<String, String> scaleY = sections.get("Y Scale");
		if (scaleY != null && "true".equals(scaleY.get("active"))) readValue(emitter.yScale, scaleY);
		else emitter.yScale.set(emitter.xScale);
		Map<String, String> tint = sections.get("Tint");
		if (tint != null && tint.containsKey("colors0")) {
			emitter.tint.set(number(tint, "colors0"), number(tint, "colors1"), number(tint, "colors2"), 1);
		}
		Map<String, String> options = sections.get("Options");
		emitter.continuous = options != null && "true".equals(options.get("continuous"));
		emitter.start();
		return emitter;
	}

	private static void readValue(ScaledNumericValue value, Map<String, String> section) {
		value.lowMin = number(section, "lowMin");
		value.lowMax = number(section, "lowMax");
		value.highMin = number(section, "highMin");
		value.highMax = number(section, "highMax");
	}

	private static float number(Map<String, String> section, String key) {
		if (section == null || !section.containsKey(key)) return 0;
		return Float.parseFloat(section.get(key));
	}

	public void start() {
		elapsed = 0;
		end = continuous ? -1 : delay + duration + life;
	}

	public void reset() {
		start();
	}

	public void allowCompletion() {
		if (end >= 0) return;
		float running = Math.max(0, elapsed - delay);
		float cycles = duration > 0 ? (float) Math.ceil(running / duration) : 0;
		// libGDX stops emitting as soon as completion is allowed, so it ends about one particle
		// life later; here the current cycle runs out first, e.g. delay 0, duration 1000 and
		// elapsed 2500 give ceil(2.5) = 3 cycles and an end of 3000 plus life.
		end = delay + Math.max(1, cycles) * duration + life;
	}

	public void update(float delta) {
		elapsed += delta * 1000;
	}

	public boolean isComplete() {
		return end >= 0 && elapsed >= end;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void draw(a_2 batch) {
		// One sprite stands for every particle here, with no movement, rotation, fading or size
		// change over a life, unlike libGDX, which spawns and updates separate particles.
		if (sprite == null || elapsed < delay || isComplete()) return;
		float width = Math.max(xScale.highMin, xScale.highMax);
		float height = Math.max(yScale.highMin, yScale.highMax);
		Color old = new Color(batch.getColor());
		batch.setColor(tint);
		batch.draw(sprite, x - width / 2, y - height / 2, width, height);
		batch.setColor(old);
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public ScaledNumericValue getScale() {
		return xScale;
	}

	void scaleSize(float factor) {
		xScale.scale(factor);
		yScale.scale(factor);
	}

	public ScaledNumericValue e() {
		return getScale();
	}
}

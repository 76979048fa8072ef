// Stand-in for libGDX's ImageTextButton (com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton,
// obfuscated f.a.b.g). The code names only its style, which it registers in the Skin (and looks
// up for TextButtons), so the class is only the holder of that style.
package com.badlogic.gdx.f.a.b;


public class g extends com.badlogic.gdx.f.a.b.a_2 {
	/**
	 * This is private and adds neither image nor label, unlike libGDX's public ImageTextButton
	 * constructors.
	 */
	private g(a_2 style) {
		super(style);
	}

	/**
	 * Stand-in for ImageTextButton.ImageTextButtonStyle (obfuscated f.a.b.g.a_2): the
	 * TextButtonStyle fields plus m imageUp, n imageDown, p imageChecked.
	 */
	public static class a_2 extends o.a_2 {
		public com.badlogic.gdx.f.a.c.g m, n, p;

		public a_2() {
		}
	}
}

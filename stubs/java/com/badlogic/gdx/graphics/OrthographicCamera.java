// Stand-in for libGDX's OrthographicCamera (com.badlogic.gdx.graphics.OrthographicCamera): a
// camera with a parallel projection of viewportWidth x viewportHeight world units around its
// position, scaled by zoom. The other members come from graphics.h (Camera).
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends h {
    public float zoom = 1;

    public OrthographicCamera() {
        this.near = 0;
    }

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.j = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.near = 0;
        update();
    }

    /**
     * libGDX's update also refreshes the frustum from invProjectionView; this one does not.
     */
    @Override
    public void update() {
        projection.setToOrtho(zoom * -j / 2, zoom * j / 2, zoom * -viewportHeight / 2, zoom * viewportHeight / 2,
                near, far);
        view.setToLookAt(position, direction, up);
        combined.set(projection).mul(view);
        invProjectionView.set(combined).inv();
    }

}

/*
 * Holds the setup every screen shares. The constructor computes an aspect ratio from two
 * Gdx.graphics values. It builds a world camera and a HUD camera, each with its own viewport, and
 * copies the game's safe-area insets. The world camera's combined matrix is passed to the game's
 * shared batch, renderer and texture atlas, so the most recent setScreenWidth call decides what
 * they receive. show() must run before keys reach backButtonPressed: it passes hudViewport to the
 * shared stage and installs an InputMultiplexer holding a key-watching processor and the stage.
 */
package com.symenia.games.puzzlecollection.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.symenia.games.puzzlecollection.PuzzleGame;

public class BaseScreen implements Screen {
	
	public static final float default_width = 720;
	/**
	 * This is a static final, so it is evaluated when the class is first initialized; Gdx.graphics
	 * must already be set by then, or initialization fails.
	 */
	public static final float default_height = default_width*Gdx.graphics.d()/Gdx.graphics.c();
	
	public PuzzleGame game;
	
    public OrthographicCamera camera;
    public OrthographicCamera hudCamera;
    
    public com.badlogic.gdx.utils.c.d viewport;
	public com.badlogic.gdx.utils.c.d hudViewport;
    
    public InputMultiplexer multiplexer;
    
    public float screenWidth;
    public float screenHeight;
    public float hudWidth;
    public float hudHeight;
    public float screenRatio;
    
    public float screenPhysicalSize;
    
    public float leftSafeSpace;
    public float rightSafeSpace;
    public float topSafeSpace;
    public float bottomSafeSpace;
    
    public BaseScreen(PuzzleGame game) {
    	this.game = game;
    	
    	// The cast makes the division floating point, and every height below is a width times this
    	// ratio. For example, a ratio of 1.5 turns the 720 design width into 1080.
    	screenRatio = (float) Gdx.graphics.d() / Gdx.graphics.c();
    	
    	// game is assigned first because setScreenWidth dereferences game.batch, game.renderer and
    	// game.textureAtlas.
    	setScreenWidth(default_width);
    	setHudWidth(default_width);
    	
    	Gdx.input.a(true);
    	
    	// The size is computed only when all four values are positive, which keeps both divisions
    	// below off zero; otherwise the fixed value 5 is used.
    	if (Gdx.graphics.c() > 0 && Gdx.graphics.d() > 0 && Gdx.graphics.h() > 0 && Gdx.graphics.i() > 0) {
			float ppcX = Gdx.graphics.c() / Gdx.graphics.h();
			float ppcY = Gdx.graphics.d() / Gdx.graphics.i();
			// Combines the two quotients like the sides of a right triangle: 3 and 4 give 5.
			screenPhysicalSize = (float) Math.sqrt(ppcX * ppcX + ppcY * ppcY);
		} else {
			screenPhysicalSize = 5;
		}
    	
    	// Insets are copied once, so later changes to the game's inset fields do not reach an
    	// existing screen.
    	leftSafeSpace = this.game.insetLeft;
    	rightSafeSpace = this.game.insetRight;
    	topSafeSpace = this.game.insetTop;
    	bottomSafeSpace = this.game.insetBottom;
    }
    
    /**
     * Replaces both the camera and the viewport on every call, so references taken earlier still
     * point at the old objects.
     */
    public void setScreenWidth(float screenWidth) {
    	this.screenWidth = screenWidth;
    	this.screenHeight = this.screenWidth*screenRatio;
    	
    	camera = new OrthographicCamera(this.screenWidth, this.screenHeight);
    	camera.position.a(this.screenWidth/2, screenHeight/2, 0);
    	camera.a();
    	
    	game.batch.a(camera.combined);
    	game.renderer.a(camera.combined);
    	game.textureAtlas.a(camera.combined);
    	
    	viewport = new com.badlogic.gdx.utils.c.b(this.screenWidth, screenHeight, camera);
    }
    
    /**
     * Sizes the HUD straight from the two graphics values instead of deriving height from
     * screenRatio.
     */
    public void setHudWidth() {
    	this.hudWidth = Gdx.graphics.c();
    	this.hudHeight = Gdx.graphics.d();
    	
    	hudCamera = new OrthographicCamera(hudWidth, hudHeight);
    	hudCamera.position.a(hudWidth/2, hudHeight/2, 0);
    	hudCamera.a();
    	
    	hudViewport = new com.badlogic.gdx.utils.c.b(hudWidth, hudHeight, hudCamera);
    }
    
    /**
     * Same steps as setScreenWidth, but only for the HUD; the shared batch, renderer and atlas are
     * left untouched.
     */
    public void setHudWidth(float hudWidth) {
    	this.hudWidth = hudWidth;
    	this.hudHeight = this.hudWidth*screenRatio;
    	
    	hudCamera = new OrthographicCamera(this.hudWidth, this.hudHeight);
    	hudCamera.position.a(this.hudWidth*0.5f, this.hudHeight*0.5f, 0);
    	hudCamera.a();
    	
    	hudViewport = new com.badlogic.gdx.utils.c.b(this.hudWidth, this.hudHeight, hudCamera);
    }
    
    @Override
    public void show() {
        game.stage.a(hudViewport);
        
        // A fresh multiplexer is built on every show, and it replaces whatever input processor was
        // installed before.
        multiplexer = new InputMultiplexer();
        
        // Every method of this processor returns false; its only action is calling
        // backButtonPressed for the two key codes noted below.
        multiplexer.a(new InputProcessor() {
            @Override
            public boolean a(int keycode) {
                // 4: Android back key, 131: escape
                if (keycode == 4 || keycode == 131)
                	backButtonPressed();
                
                return false;
            }
            
            @Override
            public boolean b(int keycode) {
                return false;
            }
            
            @Override
            public boolean keyTyped(char character) {
                return false;
            }
            
            @Override
            public boolean a(int screenX, int screenY, int pointer, int button) {
                return false;
            }
            
            @Override
            public boolean b(int screenX, int screenY, int pointer, int button) {
                return false;
            }
            
            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }
            
            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }
            
            @Override
            public boolean c(int amount) {
                return false;
            }
        });
        
        // Added after the key processor, so the multiplexer holds the stage second.
        multiplexer.a(game.stage);
        
        Gdx.input.setInputProcessor(multiplexer);
    }
    
    @Override
    public void render(float delta) {
    	Gdx.graphics.b().glClearColor(0, 0, 0, 1);
    	Gdx.graphics.b().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }
    
    @Override
    public void resize(int width, int height) {
        // Both viewports receive the same new window size.
        viewport.a(width, height);
        hudViewport.a(width, height);
    }
    
    @Override
    public void pause() {
    	
    }
    
    @Override
    public void resume() {
    	// Repeats the constructor's Gdx.input.a(true) call and resets the clear color on resume.
    	Gdx.input.a(true);
    	Gdx.graphics.b().glClearColor(0, 0, 0, 1);
    }
    
    @Override
    public void hide() {
    	
    }
    
    @Override
    public void dispose() {
    	
    }
    
    /**
     * These empty hooks are filled in by subclasses that need them; backButtonPressed is the one
     * the key processor in show() calls.
     */
    public void gameServicesDisconnected() {
	    
	}
	
	public void cloudSyncProcessFinished(boolean serverDataChanged) {
	    
	}
	
	public void serverTimeObtained() {
		
	}
    
    public void backButtonPressed() {
    	
	}
    
}

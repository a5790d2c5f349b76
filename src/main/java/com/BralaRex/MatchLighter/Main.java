/*
 * Screen that draws the lighter and sets up its input and networking. show must run before render:
 * it opens the UDP link while sync is on, builds the camera, batch and sprites, creates the flame
 * and installs the gesture listener. Each frame draws the background, then the flame, then the
 * sync icon for the current state, with help on top.
 */
package com.BralaRex.MatchLighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;

public class Main implements Screen {
	
	/**
	 * The camera is centred on the origin, so the 480 by 800 world spans -240..240 by -400..400,
	 * and every placement below relies on that.
	 */
	private static OrthographicCamera camera;
 		
	private static Texture img, connect, connected, helpScreen;
	private static Sprite sync, sync_ed, help;
	
	SpriteBatch batch;
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
			batch.draw(img, -camera.viewportWidth/2,-camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
			ParticleEffects.renderEffect(Gdx.graphics.getDeltaTime(), batch);
			//Draw Connected / Not Connected
			if (Globals.connected){
				sync_ed.draw(batch);
			} else {
				sync.draw(batch);
			}
			
			if (Globals.help){
				help.draw(batch);
			}
			
		batch.end();
		camera.update();
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the world at 480 by 800 whatever the window size, so the image stretches and the
		// touch scaling stays valid. The camera applies the change at its next update in render.
		camera.viewportHeight = 800;
		camera.viewportWidth = 480;
	}

	@Override
	public void show() {

		if(Globals.connected){
			udpcomms.startConnection();
			// Marks the link as open, so a later tap on the sync corner does not start it again.
			Globals.comms = true;
		}
		
		//Create Camera
		camera = new OrthographicCamera(480,800);
		
		batch = new SpriteBatch();
		
		/*Create the textures for the UI
		 * Visual Representation
		 */
		img = new Texture("background.png");
		
		connect = new Texture("sync.png");
		sync = new Sprite(connect);
		// The icon goes in the top-right corner: its lower-left corner sits its own width and
		// height in from (240, 400).
		sync.setBounds(camera.viewportWidth/2 - connect.getWidth(), camera.viewportHeight/2 - connect.getHeight(), connect.getWidth(), connect.getHeight());
		sync.setOrigin(sync.getWidth()/2, sync.getHeight()/2);
		
		connected = new Texture("sync_complete.png");
		sync_ed = new Sprite(connected);
		sync_ed.setBounds(camera.viewportWidth/2 - connected.getWidth(), camera.viewportHeight/2 - connected.getHeight(), connected.getWidth(), connected.getHeight());
		sync_ed.setOrigin(sync_ed.getWidth()/2, sync_ed.getHeight()/2);
		
		helpScreen = new Texture("background_help.png");
		help = new Sprite(helpScreen);
		help.setBounds(-camera.viewportWidth/2, -camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
		
		/*Create the particle effect
		 * Visual Representation
		 */
		ParticleEffects.createEffect();
				
		//Create listener for input
		Gdx.input.setInputProcessor(new GestureDetector(new CustomGestureListener()));
		
	}
	
	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() { 
		ParticleEffects.dispose();
		img.dispose(); 
		connect.dispose();
		connected.dispose();
		helpScreen.dispose();
		batch.dispose();
		udpcomms.closeSocket();
	}
	
}

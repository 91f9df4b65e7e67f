package com.dorrivan.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.IntSet;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a libGDX ApplicationListener frame by frame from the calling thread: a HeadlessApplication
 * without its loop, a no-op GL20, a 480x800 screen with a fixed delta and a scripted finger.
 * Touch coordinates are game coordinates (origin bottom left, as the screens' bounds are).
 */
public class HeadlessGame {
	public static final int WIDTH = 480, HEIGHT = 800;
	/**
	 * Every frame advances game time by exactly 1/60 s. Only sleep() lets wall-clock time pass.
	 */
	public static final float DELTA = 1 / 60f;

	public final HeadlessApplication app;
	public final ApplicationListener listener;
	public final ScriptedInput input = new ScriptedInput();
	public final MockGraphics graphics = new MockGraphics() {
		@Override public int getWidth() { return WIDTH; }
		@Override public int getHeight() { return HEIGHT; }
		@Override public int getBackBufferWidth() { return WIDTH; }
		@Override public int getBackBufferHeight() { return HEIGHT; }
		@Override public float getDeltaTime() { return DELTA; }
	};

	/** Sets Gdx.app/files/audio/net (headless) and Gdx.gl/graphics/input (this harness); does not create the listener. */
	public HeadlessGame(ApplicationListener listener) {
		this.listener = listener;
		app = new HeadlessApplication(listener) {
			// The empty loop keeps the backend's thread from creating or rendering the listener.
			// create() and frames() do that on the caller's thread instead.
			@Override protected void mainLoop() { }
		};
		// The HeadlessApplication constructor sets its own Gdx.graphics and Gdx.input, so
		// install() must run after it to replace them.
		install();
	}

	/** Points Gdx at this harness's GL, graphics and input (e.g. again after another backend took them). */
	public void install() {
		Gdx.gl = Gdx.gl20 = gl20();
		Gdx.graphics = graphics;
		Gdx.input = input;
	}

	public HeadlessGame create() {
		listener.create();
		// The fixed size is passed at once, as a real backend does on start.
		listener.resize(WIDTH, HEIGHT);
		return this;
	}

	/** One frame: posted runnables (Timer tasks), the input queued for it, then render. */
	public HeadlessGame frames(int n) {
		for (int i = 0; i < n; i++) {
			// Runnables run before input and input runs before render, so a Timer task posted
			// earlier acts before this frame's touch.
			app.executeRunnables();
			input.nextFrame();
			listener.render();
		}
		return this;
	}

	/** Finger down at (x, y) for one frame, up in the next. */
	public HeadlessGame tap(float x, float y) {
		return hold(x, y, 1);
	}

	/** Finger down at (x, y) for n frames, lifted in the frame after. */
	public HeadlessGame hold(float x, float y, int n) {
		// Flips to screen coordinates with the origin at the top left. For example, game y 547
		// becomes screen y 800 - 547 = 253. Fractions are dropped.
		int sx = (int) x, sy = HEIGHT - (int) y;
		input.queue(() -> input.touch(sx, sy, true));
		// The down event is taken by the first of the n frames, and touched stays true until the
		// up event runs in the frame after.
		frames(n);
		input.queue(() -> input.touch(sx, sy, false));
		return frames(1);
	}

	/** Key pressed and released in the next frame. */
	public HeadlessGame key(int keycode) {
		input.queue(() -> input.key(keycode));
		return frames(1);
	}

	/** Lets real time pass (spinner points, Timer tasks), then runs a frame. */
	public HeadlessGame sleep(long millis) throws InterruptedException {
		Thread.sleep(millis);
		return frames(1);
	}

	/** Keeps the processor; touches and keys take effect at the start of the frame they are queued for. */
	public static class ScriptedInput extends MockInput {
		InputProcessor processor;
		final ArrayDeque<Runnable> queued = new ArrayDeque<>();
		final IntSet justPressed = new IntSet();
		boolean touched, justTouched;
		int x, y;

		void queue(Runnable event) { queued.add(event); }

		void nextFrame() {
			// The "just" flags are cleared every frame, so each one is true for one frame only.
			justTouched = false;
			justPressed.clear();
			// Copied first, so events queued while these run wait for the next frame.
			List<Runnable> events = new ArrayList<>(queued);
			queued.clear();
			events.forEach(Runnable::run);
		}

		void touch(int sx, int sy, boolean down) {
			x = sx;
			y = sy;
			// Lifting the finger clears both flags; justTouched is set only on the way down.
			touched = justTouched = down;
			if (processor != null) {
				if (down) processor.touchDown(sx, sy, 0, 0);
				else processor.touchUp(sx, sy, 0, 0);
			}
		}

		void key(int keycode) {
			justPressed.add(keycode);
			if (processor != null) {
				// Down and up arrive together; the key looks pressed only through justPressed for
				// this frame.
				processor.keyDown(keycode);
				processor.keyUp(keycode);
			}
		}

		@Override public void setInputProcessor(InputProcessor p) { processor = p; }
		@Override public InputProcessor getInputProcessor() { return processor; }
		@Override public boolean isTouched() { return touched; }
		/**
		 * Only pointer 0 exists.
		 */
		@Override public boolean isTouched(int pointer) { return pointer == 0 && touched; }
		@Override public boolean justTouched() { return justTouched; }
		@Override public int getX() { return x; }
		@Override public int getX(int pointer) { return x; }
		@Override public int getY() { return y; }
		@Override public int getY(int pointer) { return y; }
		@Override public boolean isKeyJustPressed(int key) { return justPressed.contains(key); }
		/**
		 * A key counts as held only during the frame it was queued for.
		 */
		@Override public boolean isKeyPressed(int key) { return justPressed.contains(key); }
	}

	/** A GL20 that does nothing but hand out ids and report shaders compiled and linked. */
	public static GL20 gl20() {
		AtomicInteger ids = new AtomicInteger(1);
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, m, args) -> {
			String name = m.getName();
			Class<?> type = m.getReturnType();
			// Ids start at 1 because 0 is GL's "no object".
			if (type == int.class && (name.startsWith("glCreate") || name.startsWith("glGen")))
				return ids.getAndIncrement();
			// Writes 1 into the status, so shader compile and link checks pass.
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) args[2]).put(0, 1);
			// Info logs and other strings come back empty, not null.
			if (type == String.class)
				return "";
			// Any other primitive gets its zero or false default from a new one-element array;
			// void and object results are null.
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}
}

/*
 * A plain stand-in for the Minecraft server that loads a Bukkit plugin; not a server. Started with the
 * plugin jar's path, it loads the class named by main: in the jar's plugin.yml, enables it, and then
 * takes console lines: join NAME, quit NAME, kill VICTIM [KILLER], stop. Its main thread runs the tasks
 * plugins schedule, and it alone may dispatch commands.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	final World world = new World() {
		@Override
		public String getName() {
			return "world";
		}
	};
	private final List<StandInPlayer> online = new CopyOnWriteArrayList<StandInPlayer>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();
	private int nextPort = 50000;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
	private final AtomicInteger lastTaskId = new AtomicInteger();
	private final Thread mainThread = new Thread("Server thread") {
		@Override
		public void run() {
			while (true) {
				try {
					tasks.take().run();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public StandInServer() {
		Bukkit.setServer(this);
		mainThread.setDaemon(true);
		mainThread.start();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		Plugin plugin = server.load(new File(args[0]));
		server.enablePlugin(plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("join") && w.length == 2) {
				server.join(w[1]);
			} else if (w[0].equals("quit") && w.length == 2 && server.getPlayer(w[1]) != null) {
				server.quit(w[1]);
			} else if (w[0].equals("kill") && (w.length == 2 || w.length == 3) && server.getPlayer(w[1]) != null) {
				server.kill(w[1], w.length == 3 ? w[2] : null);
			} else {
				System.out.println("usage: join NAME | quit NAME | kill VICTIM [KILLER] | stop (NAME online for quit, kill)");
			}
		}
		server.disablePlugin(plugin);
		System.exit(0);
	}

	/** Loads the class named by main: in the jar's plugin.yml, as a server loads its plugins. */
	Plugin load(File jar) throws Exception {
		String main = null;
		try (JarFile jf = new JarFile(jar)) {
			BufferedReader yml = new BufferedReader(new InputStreamReader(jf.getInputStream(jf.getEntry("plugin.yml")), "UTF-8"));
			for (String l = yml.readLine(); l != null; l = yml.readLine()) {
				if (l.startsWith("main:")) {
					main = l.substring(5).trim();
				}
			}
		}
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		return loadPlugin((Plugin) loader.loadClass(main).newInstance());
	}

	/** Makes the plugin known by its name, as loading its jar does. */
	public Plugin loadPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		return plugin;
	}

	public StandInPlayer join(String name) {
		StandInPlayer p = new StandInPlayer(name, new org.bukkit.Location(world, 0, 64, 0), nextPort++);
		online.add(p);
		System.out.println(name + " joined the game");
		return p;
	}

	public void quit(String name) {
		StandInPlayer p = (StandInPlayer) getPlayer(name);
		online.remove(p);
		p.online = false;
		System.out.println(name + " left the game");
	}

	/** The victim dies, killed by the named player when killer is not null. */
	public void kill(String victim, String killer) throws Exception {
		StandInPlayer p = (StandInPlayer) getPlayer(victim);
		p.killer = killer == null ? null : getPlayer(killer);
		System.out.println(p.killer == null ? victim + " died" : victim + " was slain by " + p.killer.getName());
		PlayerDeathEvent event = new PlayerDeathEvent(p);
		for (Listener l : listeners.keySet()) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(l, event);
				}
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(online);
	}

	@Override
	public Player getPlayer(String name) {
		// Matches only the whole name, ignoring case, whereas Bukkit's getPlayer also matches a
		// name by its start.
		for (StandInPlayer p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (Thread.currentThread() != mainThread) {
			throw new IllegalStateException("commands are dispatched on the server's main thread only");
		}
		// Only prints the command line and always returns true, whereas Bukkit runs the command
		// and reports whether it was found.
		System.out.println(sender.getName() + " issued server command: /" + commandLine);
		return true;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		if (plugin == null) {
			throw new IllegalArgumentException("a task needs its plugin");
		}
		// No check that the plugin is enabled, and the task runs as soon as the main thread takes
		// it rather than on the next tick.
		tasks.add(task);
		return lastTaskId.incrementAndGet();
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Accepts listeners from a plugin that is not enabled, which Bukkit refuses.
		listeners.put(listener, plugin);
	}

	public void enablePlugin(Plugin plugin) {
		// Calls onEnable every time, whereas Bukkit skips a plugin that is already enabled.
		plugin.onEnable();
	}

	/** Calls onDisable and drops the plugin's listeners, as a server does. */
	public void disablePlugin(Plugin plugin) {
		// Calls onDisable every time, whereas Bukkit skips a plugin that is already disabled.
		plugin.onDisable();
		listeners.values().removeAll(Collections.singleton(plugin));
	}
}

package Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import me.DeathGriefer.SchimpisWindow.SchimpisWindow;
import standin.StandInServer;

/**
 * The stand-in server the tests run on, and its console as text.
 * Each test ends with every player gone, which closes the dialogs bound to them.
 */
public abstract class PluginTestBase {
	protected static final StandInServer server = new StandInServer();
	static {
		server.loadPlugin(new SchimpisWindow());
	}
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private PrintStream stdout;

	@BeforeEach
	void captureConsole() {
		stdout = System.out;
		System.setOut(new PrintStream(console, true));
	}

	@AfterEach
	void everybodyQuits() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			server.quit(p.getName());
		}
		System.setOut(stdout);
	}

	protected String console() {
		return console.toString();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}

/*
 * Runs the plugin end to end on a simulated server: each test feeds console-style lines to
 * Server.handle and checks the captured stdout, where every message a player receives appears as
 * "[to name] text". Before each test main.upd is zeroed, a fresh server loads the plugin into a
 * temporary plugins folder, and alice joins with yt.record, yt.list and yt.reload while bob joins
 * with none. File tests read or write yt.yml and config.yml directly in the UserCanRecYT data
 * folder.
 */
package me.Gang728.UserCanRecYT;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class mainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Path yt;
	@Before
	public void start() throws Exception {
		main.upd = 0;
		// Player.sendMessage prints to stdout, so redirecting it lets run() capture what each
		// player receives.
		System.setOut(new PrintStream(out));
		server = new Server(folder.getRoot());
		yt = folder.getRoot().toPath().resolve("UserCanRecYT/yt.yml");
		// Players are kept in join order, so alice's copy of a broadcast is printed before bob's.
		run("join alice yt.record yt.list yt.reload", "join bob");
	}
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}
	@Test
	public void enable() {
		assertTrue(Files.exists(yt) && Files.exists(yt.resolveSibling("config.yml")));
	}
	@Test
	public void help() throws Exception {
		// Splitting gives one more piece than there are matches, so this counts exactly four help
		// lines sent to alice.
		assertEquals(4, run("alice /yt").split("\\[to alice\\] /yt ").length - 1);
	}
	@Test
	public void record() throws Exception {
		String first = run("alice /yt record");
		assertTrue(first.contains("[to bob] \u00a76[YT]\u00a7r alice is recording"));
		assertTrue(first.contains("[to alice] \u00a76[YT]\u00a7r Your chat is disable"));
		assertTrue(run("alice /yt record").contains("Your chat is enable"));
	}
	@Test
	public void recordName() throws Exception {
		// Recording AliceTV twice must store it only once and keep the order in which names were
		// first recorded.
		run("alice /yt record AliceTV", "alice /yt record BobTube", "alice /yt record AliceTV");
		assertEquals("Youtubers: [AliceTV, BobTube]\n", new String(Files.readAllBytes(yt)));
	}
	@Test
	public void list() throws Exception {
		Files.write(yt, "Youtubers: [AliceTV, BobTube]".getBytes());
		assertEquals("[to alice] AliceTV\n[to alice] BobTube\n", run("alice /yt list"));
	}
	@Test
	public void reload() throws Exception {
		Files.write(yt.resolveSibling("config.yml"), "Reload-Message: Done again".getBytes());
		assertTrue(run("alice /yt reload", "alice /yt reload").endsWith("Done again\n"));
	}
	@Test
	public void withoutPermission() throws Exception {
		String denied = run("bob /yt record", "bob /yt record BobTube", "bob /yt list", "bob /yt reload");
		assertEquals(4, denied.split("No permission").length - 1);
		assertEquals("", run("alice /yt list"));
	}
	@Test
	public void chat() throws Exception {
		run("alice /yt record", "alice /yt record AliceTV");
		// While alice records, her "hi" must reach nobody and bob's "hello" must skip her.
		assertEquals("[to bob] <bob> hello\n", run("alice hi", "bob hello"));
		run("alice /yt record");
		assertEquals("[to alice] <alice> hi\n[to bob] <alice> hi\n", run("alice hi"));
	}
	@Test
	public void quit() throws Exception {
		run("alice /yt record", "quit alice", "join alice");
		// alice rejoined after bob, so bob's copy comes first, and her chat must be back to
		// normal.
		assertEquals("[to bob] <alice> back\n[to alice] <alice> back\n", run("alice back"));
	}
	private String joinsWithNewest(String name) throws Exception {
		File list = folder.newFile();
		Files.write(list.toPath(), ("[{\"name\": \"" + name + "\"}]").getBytes());
		System.setProperty("updater.url", list.toURI().toString());
		main.upd = 0;
		server = new Server(folder.newFolder());
		return run("join alice ucryt.update", "join bob");
	}
	@Test
	public void updateNotice() throws Exception {
		assertTrue(joinsWithNewest("UserCanRecYT v9.9").matches("\\[to alice\\] \\[Update\\].*\n"));
		assertEquals("", joinsWithNewest("UserCanRecYT v1.0"));
	}
}

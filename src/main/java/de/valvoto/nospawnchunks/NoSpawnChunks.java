/*
 * Unloads the loaded chunks of worlds that have no players, and in other worlds removes up to
 * three non-player entities per chunk, every 200 ticks. A second task adds one to the sampling
 * thread's tick counter each tick. The command handler averages that thread's samples and
 * estimates memory per world. onEnable builds the thread before scheduling the tasks that use it
 * and starts it last; onDisable clears its flag and waits for it to exit before cancelling the
 * tasks.
 */
package de.valvoto.nospawnchunks;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public class NoSpawnChunks extends JavaPlugin {

	private TpsThread thread;
	@Override
	public void onDisable() {
		// The sampler checks this flag between 100 ms sleeps, so the wait below ends within about
		// one step.
		thread.isRunning = false;
		// wait for the sampling thread to finish
		while(thread.isAlive()) {
		}
		System.out.println("[NoSpawnChunks] Disabled");
		getServer().getScheduler().cancelTasks(this);
		
		
	}

	@Override
	public void onEnable() {
		thread = new TpsThread();
		System.out.println("[NoSpawnChunks] Enabled");
		getServer().getPluginManager().registerEvent(Event.Type.WORLD_INIT, new WorldInitListener(), Event.Priority.Lowest, this);
		//unload chunks of worlds without players, clear entities in the others
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					for(World world : getServer().getWorlds()) {
						if(world.getPlayers().size()==0) {
							for(Chunk c : world.getLoadedChunks()) {
								if(c.getWorld().getPlayers().size()==0) {
									world.unloadChunk(c);
								}
							}
						} else {
							for(Chunk c : world.getLoadedChunks()) {
								Entity[] elist = c.getEntities();
								// Only the first three entities of each chunk are looked at per
								// pass; a player among them is kept but still counts toward the
								// three.
								for(int i=0;i<elist.length && i<3;i++) {
									if(!(elist[i] instanceof Player)) {
										elist[i].remove();
									}
								}
							}
						}
					}
				}
			}, 200, 200);
			//count server ticks
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					thread.ticks.incrementAndGet();
				}
			},1,1);
		thread.start();	
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		// Players get no output; only non-player senders such as the console see the stats.
		if(sender instanceof Player)
			return true;
		//show stats
		for(World world : getServer().getWorlds()) {
			int chunksInUse = world.getLoadedChunks().length;
			int tileEntities=0;
			int entities=0;
			for(Chunk chunk : world.getLoadedChunks()) {
				tileEntities+=chunk.getTileEntities().length;
				entities+=chunk.getEntities().length;
			}
			Runtime runtime = Runtime.getRuntime();
			NumberFormat format = NumberFormat.getInstance();
			long allocatedMemory = runtime.totalMemory();
			long freeMemory = runtime.freeMemory();
			ArrayList<Double> tpsList = new ArrayList<Double>();
			// Copying the synchronized Vector gives a snapshot that the sampling thread cannot
			// change mid-sum.
			tpsList.addAll(thread.tpsList);
			double m = 0;
			for(double d : tpsList) { m+=d;}
			double avg = m/tpsList.size();
			sender.sendMessage("[NoSpawnChunks] World:"+world.getName()+" has "+chunksInUse+" chunks in memory.");
			// Each chunk counts as 16*16*128*2/1024 = 64k, plus 64k per tile entity and per
			// entity; 100 chunks, 10 tile entities and 20 entities give 6,400+640+1,280 = 8,320k.
			sender.sendMessage("[NoSpawnChunks] This is using approx "+format.format(((chunksInUse*16*16*128*2/1024)+tileEntities*64)+entities*64)+"k ram out of a total usage of "+format.format((allocatedMemory-freeMemory)/1024)+"k");
			sender.sendMessage("[NoSpawnChunks] Average tps last 60 seconds:"+avg);
		}
		return true;
	}

}

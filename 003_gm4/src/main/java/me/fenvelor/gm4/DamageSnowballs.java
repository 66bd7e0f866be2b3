package me.fenvelor.gm4;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DamageSnowballs extends JavaPlugin implements Listener {

    /*  Random Number value between Min and Max damage for snowballs */
    private double minDamage;
    private double maxDamage;

    /*  Instantiate an arraylist to hold the world names which this
        plugin supports */
    private List<String> supportedWorlds = new ArrayList<>();

    /*  Method ran when this plugin is enabled*/
    @Override
    public void onEnable() {

        /*  Copy the default configuration options to whatever config we have */
        this.getConfig().options().copyDefaults(true);                      //Copies any default configuration options we have
        // The config file must exist before the damage and world values below are read.
        this.saveDefaultConfig();                                           //Saves the default config.yml if none exists yet

        /*  Load the minimum and maximum damages from the config */
        this.minDamage = this.getMinDamage();
        this.maxDamage = this.getMaxDamage();

        /*  Load all supported world names to the supportedWorlds arraylist */
        this.loadSupportedWorlds();

        // Registered last, so the handler never runs before damage and worlds are loaded.
        this.getServer().getPluginManager().registerEvents(this, this); //Register the event
    }


    private Random random = new Random();

    @EventHandler    //Handle damage done by Entities to entities (snowballs to mobs)
    private void onEntityDamageByEntity( EntityDamageByEntityEvent e )
    {
        /*  Check to see if the damager is a Snowball */
        if( e.getDamager() instanceof Snowball )
        {
            String worldName = e.getDamager().getWorld().getName();
            /*  If the World is supported by this plugin - then */
            if( this.isSupportedWorld(worldName) )
            {
                /*  Get the entity who launched this snowball */
                Entity ballThrower = null;

                if( ((Snowball) e.getDamager()).getShooter() != null )
                {
                    if( ((Snowball) e.getDamager()).getShooter() instanceof Entity ) {
                        ballThrower = (Entity) ((Snowball) e.getDamager()).getShooter();
                    }
                }

                /*  Make sure the entity being hit ain't no return-achin' friend of ours... */
                if( !(e.getEntity() instanceof Snowman) )
                {
                    /*  We hit an entity and it is not a snowman... now we check to see if it is
                        a living entity that is hit by the snowball, cast it if it is */
                    if( e.getEntity() instanceof LivingEntity )
                    {
                        LivingEntity entity = (LivingEntity) e.getEntity();
                        /*  We have the entity hit, lets do some damage... with a snowball!
                            Make sure if the snowball thrower was null we handle accordingly
                            as well. */
                        if( ballThrower != null ) {
                            // The thrower is passed as the source so the hit is credited to them.
                            // That new damage event has the thrower, not a snowball, as damager,
                            // so it does not re-enter this branch.
                            entity.damage( randomBetween(this.minDamage, this.maxDamage) , ballThrower );
                        } else {
                            // A shooter that is not an entity, such as a dispenser block, or no
                            // shooter at all, gives damage with no source.
                            entity.damage( randomBetween(this.minDamage, this.maxDamage) );
                        }
                    }
                }
            }
        }
    }

    private double randomBetween( double rangeMin, double rangeMax  )
    {
        // Result lies in [min, max), e.g. min 2, max 6, nextDouble 0.5 gives 4.
        return rangeMin + (rangeMax - rangeMin) * this.random.nextDouble();
    }

    /*  Check to see if the world is supported by our plugin */
    private boolean isSupportedWorld( String worldName )
    {
        // Stored names are lowercased, so matching ignores case. An empty list matches no world,
        // and snowballs then do no extra damage anywhere.
        return this.supportedWorlds.contains(worldName.toLowerCase());
    }

    /*  Load all strings in the config.yml file that contains all world names that are supported by
        the plugin.

        damageball-support-worlds
            - xxx
            - xxx
    */
    private void loadSupportedWorlds()
    {
        // A missing key gives an empty list, leaving every world unsupported.
        List<String> worldlist=this.getConfig().getStringList("damageball-support-worlds");
        if(worldlist!=null && worldlist.size()>0)
        {
            for(String world:worldlist)
            {
                this.supportedWorlds.add(world.toLowerCase());
            }
        }
    }

    /*  Get the minimum damage a snowball could do on hit */
    private double getMinDamage() {
        // Falls back to the bundled default, or 0 if the key has none.
        return this.getConfig().getDouble("snowball-damage-minimum");
    }

    /*  Get the maximum damage a snowball could do on hit */
    private double getMaxDamage() {
        return this.getConfig().getDouble("snowball-damage-maximum");
    }
}

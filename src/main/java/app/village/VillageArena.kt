/*
 * Builds and runs the village scene: it registers scene parts, creates the character actors,
 * subscribes to landscape, weather and flag changes, and takes all of it down again across the
 * arena lifecycle hooks. The hooks expect a fixed order: doInit registers parts and the
 * actors-hidden listener, doAfterAttach attaches the context, subscribes, then creates and
 * launches the actors, doAppear restarts them after a long hide, doDetach unsubscribes and
 * disposes them, and doDispose releases resources. Debug commands map a string to a staged scene.
 * Most scenes chain whenLoaded callbacks through each actor involved, so the final step runs only
 * after every callback in the chain has fired; that step resets the actors and hands them scripts
 * tied together by a shared scene name.
 */
package app.village

import actors.LandscapeActor
import animal.AnimalPartScript
import animal.GaitScript
import animal.Pose
import arena.ActorScript
import arena.Arena
import arena.ArenaActor
import arena.ArenaSounds
import asset.Asset
import bench.BenchController
import bird.BirdScript
import bird.Birds
import bug.Bug
import bug.BugScript
import bug.Bugs
import butterfly.Butterflies
import butterfly.Butterfly
import butterfly.ButterflyScript
import cat.Cat
import cat.CatBoots
import cat.CatRoof
import cat.CatScript
import cat.CatTestScript
import chicken.ChickenFlock
import context.LandscapeContextDelta
import cow.Cow
import cow.CowGift
import cow.CowScript
import cow.CowTestScript
import dog.Dog
import dog.DogFetchScript
import dog.DogScript
import dog.DogTestScript
import dragon.Dragon
import dragon.DragonScript
import dragonfly.Dragonflies
import dragonfly.Dragonfly
import dragonfly.DragonflyScript
import firefly.Fireflies
import grandma.Grandma
import grandma.GrandmaGift
import grandma.GrandmaScript
import grandma.GrandmaSkatingScript
import grandma.GrandmaTestScript
import grandma.GrandmaYogaScript
import grandma.PortraitScript
import grandpa.ArtistScript
import grandpa.AxeScript
import grandpa.BucketScript
import grandpa.CupScript
import grandpa.DuckScript
import grandpa.ExerciseScript
import grandpa.FishingScript
import grandpa.Grandpa
import grandpa.GrandpaScript
import grandpa.GrandpaTestScript
import grandpa.IceFishingScript
import grandpa.KiteScript
import grandpa.MushroomScript
import grandpa.PigChaseScript
import grandpa.PullupsScript
import grandpa.ScytheScript
import grandpa.SitScript
import grandpa.SkatingScript
import grandpa.SkiScript
import grandpa.SleighScript
import grandpa.SnowmanScript
import grandpa.SpadeScript
import grandpa.SunbatheScript
import grandpa.SwimScript
import grandpa.TambourineScript
import grandpa.TreeScript
import grandpa.TurnsScript
import horse.CartScript
import horse.Horse
import horse.HorseScript
import horse.HorseTestScript
import human.HumanPartScript
import layout.ArenaContext
import layout.VillageLayers
import map.VillageMap
import mouse.Mice
import mouse.Mouse
import mouse.MouseScript
import newyear.Gift
import newyear.GiftSpawner
import newyear.Moroz
import newyear.MorozScript
import newyear.Santa
import newyear.SantaScript
import pig.Pig
import rain.Rain
import randomutil.Randoms
import randomutil.WeightedChoice
import rs.core.MpLogger
import rs.core.event.DeltaEvent
import rs.core.p
import rs.core.task.Task
import rs.core.task.TaskGroup
import rs.lib.mp.gl.actor.ActorContainer
import rs.lib.mp.gl.actor.ActorUtil
import rs.lib.mp.pixi.DisplayObject
import rs.lib.mp.pixi.TraceLine
import rs.lib.mp.spine.RsSpineManager
import rs.lib.mp.ui.UiComponent
import scene.CatPlayScene
import scene.PattyCakeScene
import scene.PhotoScene
import scene.SausageScene
import scene.SnowballScene
import scene.StickScene
import scene.SugarScene
import scene.SwingsScene
import script.PartScript
import script.WalkToScript
import scripting.Script
import stork.StorkBabyScript
import stork.StorkPairScript
import stork.StorkScript
import stork.Storks
import swings.Swings
import time.Times
import tractor.Tractor
import tractor.TractorScript
import ufo.AlienScript
import ufo.Ufo
import ufo.UfoFlightScript
import util.AppFlags
import util.Direction
import util.TimeUtil
import witches.BabaYaga
import witches.BabaYagaScript
import witches.Witch
import witches.WitchScript
import yo.lib.mp.model.landscape.LandscapeInfoDelta
import kotlin.random.Random

class VillageArena : Arena() {

    /**
     * Resolves a path against the arena's resource set. loadVillageAsset builds on it by adding a
     * "village/" prefix, so "tree" is looked up as "village/tree".
     */
    fun loadAsset(path: String): Asset = getResources().get(path)

    fun loadVillageAsset(path: String): Asset = loadAsset("village/$path")
    /**
     * Constructed with this arena. It supplies the village map through getVillageMap, and update()
     * is re-run on attach and on every landscape info change.
     */
    private val controller = VillageController(this)

    /**
     * getVillageMap() reads controller, and property initializers run in declaration order.
     * controller must therefore stay declared above this line, or it would still be null when this
     * initializer runs.
     */
    private val arenaContext = ArenaContext(getVillageMap())
    val menuHelper = MenuHelper(this)
    /**
     * stage, swings, clouds, tents and rain are handed to addPart in doInit. doAppear cancels
     * stage when it is still playing after a long hide.
     */
    val stage = Stage()
    val swings = Swings()
    private val clouds = Clouds()
    val tents = Tents()
    val rain = Rain()

    /**
     * Holds every actor added in createActors, so resetActors and disposeActors can walk them.
     * chickenFlock, and the one-off insects, birds and mice made by debug commands, are never
     * added here and must be handled separately.
     */
    private val actors = ArrayList<LandscapeActor>()

    /**
     * detach() is called on it in doDetach, before the container's children are disposed.
     */
    val tracker = Tracker(this)

    /**
     * Creature groups registered as parts in doInit. Debug commands spawn single members of
     * several of them straight into the container.
     */
    val storks = Storks()
    val butterflies = Butterflies()
    private val dragonflies = Dragonflies()
    private val bugs = Bugs()
    private val birds = Birds()
    private val fireflies = Fireflies()
    private val mice = Mice()
    /**
     * Holds the gift that spawnGiftFor creates. spawnGiftFor clears it first, so at most one gift
     * made there is held at a time.
     */
    val spawner = GiftSpawner()

    /**
     * Assigned in doAfterAttach: benchController directly, chickenFlock and the characters through
     * createActors. Reading any of them earlier throws UninitializedPropertyAccessException, which
     * is why "test_cat" checks isInitialized first.
     */
    lateinit var chickenFlock: ChickenFlock
    lateinit var benchController: BenchController

    lateinit var grandpa: Grandpa
    lateinit var grandma: Grandma
    lateinit var dog: Dog
    lateinit var cat: Cat

    lateinit var horse: Horse
    lateinit var cow: Cow
    lateinit var pig: Pig

    lateinit var tractor: Tractor

    lateinit var ufo: Ufo
    lateinit var yaga: BabaYaga
    lateinit var witch: Witch
    lateinit var dragon: Dragon

    lateinit var santa: Santa
    lateinit var moroz: Moroz
    /**
     * A second Cat instance, told apart by the name "cat2" given in createActors. launchActors
     * does not launch it. The cat_fight command waits for it to load and resets it.
     */
    lateinit var cat2: Cat

    val ambience = Ambience(this)

    /**
     * Casts the base landscape, so this throws ClassCastException if the arena is attached to any
     * other landscape type.
     */
    fun getVillageLandscape(): VillageLandscape = getLandscape() as VillageLandscape
    private val info = UiComponent("info")

    private fun createActorsPlaceholder() {

    }

    /**
     * Builds each character with this arena, adds it to the display container and records it in
     * actors so it can later be reset and disposed. chickenFlock is neither added to the container
     * nor to actors. rebuildOrLaunch(true) calls disposeActors before calling this again, which
     * replaces every lateinit field with a fresh instance.
     */
    private fun createActors() {
        chickenFlock = ChickenFlock(this)
        grandpa = Grandpa(this)
        getContainer().addChild(grandpa)
        actors.add(grandpa)
        grandma = Grandma(this)
        getContainer().addChild(grandma)
        actors.add(grandma)
        dog = Dog(this)
        getContainer().addChild(dog)
        actors.add(dog)
        cat = Cat(this)
        getContainer().addChild(cat)
        actors.add(cat)

        horse = Horse(this)
        getContainer().addChild(horse)
        actors.add(horse)
        cow = Cow(this)
        getContainer().addChild(cow)
        actors.add(cow)
        pig = Pig(this)
        getContainer().addChild(pig)
        actors.add(pig)
        tractor = Tractor(this)
        getContainer().addChild(tractor)
        actors.add(tractor)
        ufo = Ufo(this)
        getContainer().addChild(ufo)
        actors.add(ufo)

        yaga = BabaYaga(this)
        getContainer().addChild(yaga)
        actors.add(yaga)
        witch = Witch(this)
        getContainer().addChild(witch)
        actors.add(witch)
        dragon = Dragon(this)
        getContainer().addChild(dragon)
        actors.add(dragon)

        santa = Santa(this)
        getContainer().addChild(santa)
        actors.add(santa)
        moroz = Moroz(this)
        getContainer().addChild(moroz)
        actors.add(moroz)

        // The name distinguishes this Cat from the first one. For example, setTraceVisible names
        // its trace line "cat2_trace".
        cat2 = Cat(this)
        cat2.name = "cat2"
        getContainer().addChild(cat2)
        actors.add(cat2)


    }

    /**
     * Returns the single context built at construction. doAfterAttach attaches it to the village
     * landscape before any actor exists.
     */
    override fun getArenaContext(): ArenaContext = arenaContext

    /**
     * Delegates to controller. The arenaContext initializer calls this during construction as
     * well.
     */
    override fun getVillageMap(): VillageMap = controller.getVillageMap()

    /**
     * Supplies an ActorContainer named "arena" as the root display object. createActors, the debug
     * spawns and trace lines all add children to it.
     */
    override fun doCreateContainer(): DisplayObject {
        val container: DisplayObject = ActorContainer()
        container.name = "arena"
        return container
    }

    /**
     * Resources are made active only while isPlaying() is true, and doPauseChange toggles them
     * afterwards. The spine manager created here is disposed in doDispose.
     */
    override fun doInit() {
        arenaName = "arena"
        getResources().setActive(isPlaying())
        setSpineManager(RsSpineManager(getRenderer()))
        // Added as a bound function reference. doDispose removes ::scheduleActorSetup, which works
        // because bound references to the same member on the same receiver compare equal in
        // Kotlin. The same holds for the onContextDelta and updateRain listeners removed in
        // doDetach.
        AppFlags.getActorsHidden().add(::scheduleActorSetup)
        setAutoUpdate(true)
        addPart(stage)
        addPart(swings)
        addPart(clouds)
        addPart(tents)
        addPart(rain)
        addPart(storks)
        addPart(butterflies)
        addPart(dragonflies)
        addPart(bugs)
        addPart(birds)
        addPart(fireflies)
        addPart(mice)
        addPart(spawner)
    }

    /**
     * The order matters here. ActorUtil is initialised with the container and the context is
     * attached before controller.update(); benchController is built before createActors; and the
     * actors must exist before launchActors touches the lateinit fields.
     */
    override fun doAfterAttach() {
        p("[" + getRenderer().id + "] === VillageArena.doAfterAttach()")
        ActorUtil.init(getContainer())
        getArenaContext().attach(getVillageLandscape())
        controller.update()
        // Both subscriptions are undone in doDetach with equal bound references, so a re-attach
        // does not leave a duplicate listener behind.
        getLandscape().context.onChange.add(::onContextDelta)
        getLandscape().getModel().getMomentModel().getWeather().onChange.add(::updateRain)
        benchController = BenchController(getLandscapeModel())
        createActors()
        launchActors()
        if (MpLogger.rd) {
            // Runs only when MpLogger.rd is set.
            createActorsPlaceholder()
        }
        p("[" + getRenderer().id + "] === ~VillageArena.doAfterAttach()")
    }

    /**
     * Restarts the village only when a hide time is recorded and the hide lasted longer than
     * resumeDelayMs. Without rd that limit is 300000 ms: after a 6-minute hide the stage is
     * cancelled if playing and all actors are reset and relaunched, while after a 2-minute hide
     * nothing changes.
     */
    override fun doAppear() {
        p("VillageArena.doAppear()")
        if (!Times.isUnset(getLandscape().getHideTime()) && TimeUtil.now() - getLandscape().getHideTime() > resumeDelayMs) {
            if (stage.isPlaying()) {
                stage.cancel()
            }
            resetActors()
            launchActors()
        }
    }

    override fun doDisappear() {
        p("VillageArena.doDisappear()")
    }

    /**
     * Takes down what doAfterAttach set up: tracker, container children, actors, the two event
     * listeners and all sounds. disposeActors checks isDisposed, so an actor that an earlier step
     * already disposed is not disposed a second time.
     */
    override fun doDetach() {
        p("[" + getRenderer().id + "] === VillageArena.doDetach()")
        tracker.detach()
        getContainer().disposeChildren()
        disposeActors()
        getLandscape().context.onChange.remove(::onContextDelta)
        getLandscape().getModel().getMomentModel().getWeather().onChange.remove(::updateRain)
        getSoundManager().stopAll()
        getSoundManager().clear()
        p("[" + getRenderer().id + "] === ~VillageArena.doDetach()")
    }

    /**
     * Throws IllegalStateException if disposed is already true. Otherwise it releases resources
     * and removes the flag listener before the base dispose, and disposes the spine manager after
     * it.
     */
    override fun doDispose() {
        p("[" + getRenderer().id + "] === VillageArena.doDispose()")
        check(!disposed) { "VillageArena is already disposed" }
        getResources().release()
        AppFlags.getActorsHidden().remove(::scheduleActorSetup)
        super.doDispose()
        getSpineManager().dispose()
        p("[" + getRenderer().id + "] === ~VillageArena.doDispose()")
    }

    /**
     * Any landscape info change re-runs controller.update(), which keeps the village map in step.
     */
    override fun doLandscapeInfoChange(delta: LandscapeInfoDelta) {
        controller.update()
    }

    /**
     * Resources are active exactly while the arena is not paused.
     */
    override fun doPauseChange(paused: Boolean) {
        getResources().setActive(!paused)
    }

    /**
     * Returns true when the command was handled, and false when debug commands are off, the
     * command is null or the id is unknown. A "target/command" string is split on "/":
     * "grandma/human_skin" gives target "grandma" and id "human_skin". A string with two slashes
     * yields three parts and fails the check with IllegalStateException.
     */
    override fun doDebugCommand(command: String?): Boolean {
        if (!debugCommandsEnabled) {
            return false
        }
        if (command == null) {
            return false
        }
        var id: String = command
        var target: String? = null
        // "target/command" form, e.g. "grandpa/human_skin"
        if (id.contains("/")) {
            val parts = id.split("/")
            check(parts.size == 2)
            target = parts[0]
            id = parts[1]
        }
        when (id) {
            "gorynych" -> dragon.whenLoaded { dragonStart(it) }
            "snowman" -> {
                val script = SnowmanScript()
                script.setFlags(3u)
                grandpa.perform(script)
            }
            "sparrow" -> playBirdSound(Randoms.pickNext(arrayOf("sparrow", "nuthatch", "tit", "bullfinch")))
            "sunbathe" -> {
                val script = SunbatheScript()
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "horse_run" -> {
                // The horse is reset right away, and the fast run itself waits until the horse has
                // loaded.
                horse.reset()
                horse.whenLoaded { horseFastRun(it) }
            }
            "artist" -> grandpa.perform(ArtistScript(0))
            "bucket" -> grandpa.perform(BucketScript())
            "dragon" -> {
                // Sets the "dragon" variant; the "gorynych" command sets "zmey" instead inside
                // dragonStart.
                dragon.setVariant("dragon")
                dragon.whenLoaded { dragonIdle(it) }
            }
            "guitar" -> {
                val script = SitScript(1)
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "test_cat" -> {
                // This is the only command that guards against being used before createActors has
                // assigned the field.
                if (this::cat.isInitialized) {
                    cat.whenLoaded { catWalk(it) }
                }
            }
            "test_cow" -> cow.whenLoaded { cowWalk(it) }
            "test_dog" -> dog.whenLoaded { dogRun(it) }
            "ufo_alien" -> ufo.whenLoaded { ufoIdle(it) }
            "tractor" -> tractor.whenLoaded { tractorRide(it) }
            "test_grandma" -> grandma.whenLoaded { grandmaWalk(it) }
            "test_grandpa" -> grandpa.whenLoaded { resetGrandpaWalk(it) }
            "pigeon" -> playBirdSound(Randoms.pickNext(arrayOf("pigeon")))
            "scythe" -> grandpa.perform(ScytheScript())
            "sleigh" -> {
                val script = SleighScript()
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "swings" -> playSwings(1u)
            "firefly" -> {
                // The firefly goes straight into the container rather than into actors, so
                // resetActors and disposeActors never see it. The same is true of the bug,
                // dragonfly and mouse spawned below.
                val butterfly = Butterfly(butterflies, Butterfly.Kind.FIREFLY)
                getContainer().addChild(butterfly)
                butterfly.placeRandomly()
                butterfly.runScript(ButterflyScript())
            }
            "grandma_skating" -> grandma.perform(GrandmaSkatingScript())
            "grandma_cat_play" -> playGrandmaCatPlay(1u)
            "tamburin" -> {
                val script = TambourineScript()
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "ufo_cat" -> ufo.whenLoaded { catSetup(it) }
            "ufo_cow" -> ufo.whenLoaded { cowGoIn(it) }
            "ufo_dog" -> ufo.whenLoaded { dogSetup(it) }
            "patty_cake" -> playPattyCake(1u)
            "dragonfly" -> {
                val dragonfly = Dragonfly(dragonflies)
                getContainer().addChild(dragonfly)
                dragonfly.runScript(DragonflyScript())
            }
            "pullups" -> swings.getActor().whenLoaded { pullupsSequence(it) }
            "1" -> {
                p("1")
                runTestOne()
            }
            "2" -> {
                p("2")
                runTestTwo()
            }
            "axe" -> grandpa.perform(AxeScript())
            "bug" -> {
                val bug = Bug(bugs)
                getContainer().addChild(bug)
                bug.runScript(BugScript())
            }
            "cat" -> {
                cat.reset()
                cat.launch()
            }
            "cow" -> cow.whenLoaded { cowStroll(it) }
            "cup" -> grandpa.perform(CupScript())
            "dog" -> {
                dog.reset()
                dog.launch()
            }
            "ski" -> grandpa.perform(SkiScript())
            "butterfly" -> {
                val butterfly = Butterfly(
                    butterflies,
                    if (butterflies.isDark()) Butterfly.Kind.MOTH else Butterfly.Kind.BUTTERFLY
                )
                getContainer().addChild(butterfly)
                butterfly.placeRandomly()
                butterfly.runScript(ButterflyScript())
            }
            "bone" -> dog.whenLoaded { dogBone(it) }
            "book" -> {
                val script = SitScript(3)
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "cart" -> grandpa.whenLoaded { cartStart(it) }
            "clew" -> playClew(1u)
            "crow" -> playBirdSound(Randoms.pickNext(arrayOf("crow", "magpie")))
            "duck" -> grandpa.perform(DuckScript())
            "fish" -> {
                // The season id decides the script: "winter" picks ice fishing, and every other id
                // picks ordinary fishing.
                val script: ActorScript = if (getLandscape().context.getSeasonModel().getId() == "winter") {
                    IceFishingScript()
                } else {
                    FishingScript()
                }
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "kite" -> grandpa.perform(KiteScript())
            "milk" -> grandma.milk()
            "mona" -> grandma.whenLoaded { monaScene(it) }
            "swim" -> grandpa.perform(SwimScript())
            "tree" -> {
                val script = TreeScript()
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "yoga" -> {
                val script = ExerciseScript(2)
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "cat_roof" -> playCatRoof(1u)
            "bench" -> {
                val script = SitScript(0)
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "horse" -> horse.whenLoaded { horseStroll(it) }
            "moroz" -> moroz.whenLoaded { morozWalk(it) }
            "mouse" -> {
                val actor = Mouse(mice)
                getContainer().addChild(actor)
                actor.runScript(MouseScript(mice.getArea()))
            }
            "photo" -> playPhoto(1u)
            "santa" -> santa.whenLoaded { santaWalk(it) }
            "spade" -> {
                val script = SpadeScript()
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "stork" -> storks.getFlock().whenLoaded { storkFly(it) }
            "sugar" -> playDogSausage(1u)
            "turns" -> grandpa.perform(TurnsScript())
            "witch" -> witch.whenLoaded { witchAct(it) }
            "human_skin" -> {
                // Uses the part before the slash. A bare "human_skin" has a null target, so it
                // changes nothing but still returns true.
                if (target == "grandpa") {
                    grandpa.nextSkin()
                } else if (target == "grandma") {
                    grandma.nextSkin()
                }
            }
            "baba_yaga" -> yaga.whenLoaded { babaYagaWalk(it) }
            "grandma" -> {
                grandma.reset()
                grandma.launch()
            }
            "grandpa" -> {
                grandpa.reset()
                grandpa.launch()
            }
            "ufo_flight" -> ufo.whenLoaded { ufoFly(it) }
            "balalayka" -> {
                val script = SitScript(2)
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "snowball" -> playGrandpaSnowball(1u)
            "mushroom" -> {
                val script = MushroomScript()
                // Flags are set only when MpLogger.rd is true; otherwise the script runs with its
                // default flags.
                if (MpLogger.rd) {
                    script.setFlags(1u)
                }
                grandpa.perform(script)
            }
            "dog_play" -> playDogPlay(1u)
            "stork_baby" -> storks.getFirstStork().runScript(StorkBabyScript(true))
            "ufo_grandpa" -> ufo.whenLoaded { grandpaFly(it) }
            "cat_boots" -> playCatBoots(1u)
            "cat_fight" -> playCatFight(1u)
            "workout" -> {
                // Random.nextInt(3) yields 0, 1 or 2, so any of the three exercise variants can
                // run. The "yoga" command always uses 2.
                val script = ExerciseScript(Random.nextInt(3))
                script.setFlags(1u)
                grandpa.perform(script)
            }
            "pig_chase" -> grandpa.perform(PigChaseScript())
            "sausage" -> playSausage(1u)
            "grandma_yoga" -> {
                val script = GrandmaYogaScript()
                script.setFlags(1u)
                grandma.perform(script)
            }
            "test_horse" -> horse.whenLoaded { horseRun(it) }
            "skating" -> {
                val script = SkatingScript()
                script.setFlags(1u)
                grandpa.perform(script)
            }
            else -> return false
        }
        return true
    }

    /**
     * Step one of a chain that runs grandma, then cat, then catGrandmaPlay. The actor arguments
     * passed along the chain are ignored, and the methods use the fields.
     */
    private fun playGrandmaCatPlay(mode: UInt) {
        grandma.whenLoaded {
            catGrandmaStart(mode, it)
        }
    }

    private fun catGrandmaStart(mode: UInt, grandma: LandscapeActor) {
        cat.whenLoaded {
            catGrandmaPlay(mode, it)
        }
    }

    /**
     * Resets both actors, then registers the scene name and scene velocity on grandma. With mode
     * 1u both actors appear and the cat runs the scene's cat part. For any other mode, if the cat
     * may not play "cat_play_grandma", its script is cancelled and the cat is re-placed and given
     * a fresh script; if it still is not allowed, this throws IllegalStateException. Grandma
     * performs her part in every case.
     */
    private fun catGrandmaPlay(mode: UInt, cat: LandscapeActor) {

        this.grandma.reset()
        this.cat.reset()

        val scene = CatPlayScene(this.grandma, this.cat)
        this.grandma.repoRequestPlay(scene.getSceneName())
        this.grandma.setVelocityRepo(scene)

        if (mode == 1u) {
            this.grandma.appear()
            this.grandma.alignToGround()

            this.cat.appear()
            val script = CatScript()
            script.setSceneName(scene.getSceneName())
            script.setFlags(mode)
            val catPart = PartScript(scene.CatPart())
            catPart.setFlags(mode)
            script.add(catPart)
            this.cat.runScript(script)
        } else if (!this.cat.isPlayAllowed("cat_play_grandma")) {
            this.cat.script?.cancel()
            this.cat.releasePlay()
            this.cat.direction = 2
            this.cat.setLayer(VillageLayers.Layer.TREE)
            this.cat.runScript(CatScript(this.cat))
            if (!this.cat.isPlayAllowed("cat_play_grandma")) throw IllegalStateException("cat is not allowed to play")
        }

        val grandmaPart = HumanPartScript(scene.GrandmaPart())
        grandmaPart.setSceneName(scene.getSceneName())
        grandmaPart.setFlags(mode)
        this.grandma.perform(grandmaPart)
    }

    /**
     * Runs at once, without waiting for a load. Each call picks a random facing for the boots
     * part.
     */
    private fun playCatBoots(mode: UInt) {
        cat.reset()
        val script = CatScript(cat)
        val part = AnimalPartScript(CatBoots.Part(Direction.random()))
        part.setFlags(mode)
        script.add(part)
        cat.runScript(script)
    }

    private fun playCatFight(mode: UInt) {
        cat.whenLoaded {
            catFight(mode, it)
        }
    }

    /**
     * Second link of the fight chain, which waits for cat2 to load after cat.
     */
    private fun catFight(mode: UInt, cat: LandscapeActor) {
        cat2.whenLoaded {
            catFightStart(mode, it)
        }
    }

    /**
     * Both cats are reset, but only the first cat gets a script: facing 1 at x 400 on ABOVE_ROAD,
     * prepared for the fight.
     */
    private fun catFightStart(mode: UInt, cat2: LandscapeActor) {
        this.cat.reset()
        this.cat2.reset()
        this.cat.setLayer(VillageLayers.Layer.ABOVE_ROAD)
        this.cat.direction = 1
        this.cat.worldX = 400f
        val script = CatScript(this.cat)
        script.prepareFight()
        script.setFlags(mode)
        this.cat.runScript(script)
    }

    /**
     * Public entry with default mode 0u. It chains grandpa, then grandma, then grandmaPhoto.
     */
    fun playPhoto(mode: UInt = 0u) {
        grandpa.whenLoaded {
            grandpaPhoto(mode, it)
        }
    }

    private fun grandpaPhoto(mode: UInt, grandpa: LandscapeActor) {
        grandma.whenLoaded {
            grandmaPhoto(mode, it)
        }
    }

    /**
     * Follows the same pattern as the snowball and patty-cake scenes. The scene is prepared, and
     * grandpa registers its name and velocity. Grandma performs a synced part directly, while
     * grandpa's synced part is wrapped in a GrandpaScript passed to runScript.
     */
    private fun grandmaPhoto(mode: UInt, grandma: LandscapeActor) {
        this.grandpa.reset()
        this.grandma.reset()

        val scene = PhotoScene(this.grandpa, this.grandma)
        scene.prepare()
        this.grandpa.repoRequestPlay(scene.getSceneName())
        this.grandpa.setVelocityRepo(scene)

        val grandmaPart = HumanPartScript(scene.GrandmaPart())
        grandmaPart.setSceneName(scene.getSceneName())
        grandmaPart.setFlags(mode)
        grandmaPart.setSynced(true)
        this.grandma.perform(grandmaPart)

        val script = GrandpaScript()
        script.setActor(this.grandpa)
        val grandpaPart = HumanPartScript(scene.GrandpaPart())
        grandpaPart.setSceneName(scene.getSceneName())
        grandpaPart.setFlags(mode)
        grandpaPart.setSynced(true)
        script.add(grandpaPart)
        this.grandpa.runScript(script)
    }

    private fun grandpaPattyCake(mode: UInt, grandpa: LandscapeActor) {
        grandma.whenLoaded {
            grandmaPattyCake(mode, it)
        }
    }

    /**
     * Public entry that chains grandpa, then grandma, before grandmaPattyCake stages the scene.
     */
    fun playPattyCake(mode: UInt = 0u) {
        grandpa.whenLoaded {
            grandpaPattyCake(mode, it)
        }
    }

    /**
     * Clears the spawner before adding, so a new gift replaces any earlier one. The index comes
     * from spawner.indexOf(parent), and -1 (parent not found) falls back to 0. The gift is added
     * to the spawner at once but made visible only when it has loaded.
     */
    private fun spawnGiftFor(parent: ArenaActor) {
        spawner.clear()
        val gift = Gift(this)
        gift.setState(Gift.State.WAITING_FOR_UNWRAP)
        gift.worldX = 0f

        gift.setLayer(VillageLayers.Layer.ABOVE_ROAD)
        gift.direction = 1
        gift.setIndex(spawner.indexOf(parent))
        if (gift.getIndex() == -1) {
            gift.setIndex(0)
        }

        gift.whenLoaded {
            showIdle(it)
        }
        spawner.add(gift)
    }

    /**
     * Casts to Gift, so passing any other actor throws ClassCastException.
     */
    private fun showIdle(actor: LandscapeActor) {
        val gift = actor as Gift
        gift.isVisible = true
        gift.playAnimation("idle")
    }

    /**
     * Public entry that chains grandpa, then grandma, before the snowball scene is staged.
     */
    fun playGrandpaSnowball(mode: UInt = 0u) {
        grandpa.whenLoaded {
            grandmaSnowballStart(mode, it)
        }
    }

    private fun grandmaSnowballStart(mode: UInt, grandpa: LandscapeActor) {
        grandma.whenLoaded {
            grandmaSnowballThrow(mode, it)
        }
    }

    private fun grandmaSnowballThrow(mode: UInt, grandma: LandscapeActor) {
        this.grandpa.reset()
        this.grandma.reset()

        val scene = SnowballScene(this.grandpa, this.grandma)
        scene.prepare()
        this.grandpa.repoRequestPlay(scene.getSceneName())
        this.grandpa.setVelocityRepo(scene)

        val grandmaPart = HumanPartScript(scene.GrandmaPart())
        grandmaPart.setSceneName(scene.getSceneName())
        grandmaPart.setFlags(mode)
        grandmaPart.setSynced(true)
        this.grandma.perform(grandmaPart)

        val script = GrandpaScript()
        script.setActor(this.grandpa)
        val grandpaPart = HumanPartScript(scene.GrandpaPart())
        grandpaPart.setSceneName(scene.getSceneName())
        grandpaPart.setFlags(mode)
        grandpaPart.setSynced(true)
        script.add(grandpaPart)
        this.grandpa.runScript(script)
    }

    /**
     * Chains three loads: the swings actor, then grandpa, then grandma.
     */
    fun playSwings(mode: UInt = 0u) {
        swings.getActor().whenLoaded {
            swingsGrandpa(mode, it)
        }
    }

    private fun swingsGrandpa(mode: UInt, swings: LandscapeActor) {
        grandpa.whenLoaded {
            swingsGrandma(mode, it)
        }
    }

    private fun swingsGrandma(mode: UInt, grandpa: LandscapeActor) {
        grandma.whenLoaded {
            swingsPlay(mode, it)
        }
    }

    /**
     * Unlike the photo scene, both humans get a wrapping script through runScript. Grandpa still
     * holds the scene's play request and velocity.
     */
    private fun swingsPlay(mode: UInt, grandma: LandscapeActor) {
        this.grandpa.reset()
        this.grandma.reset()

        val scene = SwingsScene(this.grandpa, this.grandma)
        this.grandpa.repoRequestPlay(scene.getSceneName())
        this.grandpa.setVelocityRepo(scene)

        val grandmaScript = GrandmaScript()
        grandmaScript.setActor(this.grandma)
        val grandmaPart = HumanPartScript(scene.GrandmaPart())
        grandmaPart.setSceneName(scene.getSceneName())
        grandmaPart.setFlags(mode)
        grandmaPart.setSynced(true)
        grandmaScript.add(grandmaPart)
        this.grandma.runScript(grandmaScript)

        val script = GrandpaScript()
        script.setActor(this.grandpa)
        val grandpaPart = HumanPartScript(scene.GrandpaPart())
        grandpaPart.setSceneName(scene.getSceneName())
        grandpaPart.setFlags(mode)
        grandpaPart.setSynced(true)
        script.add(grandpaPart)
        this.grandpa.runScript(script)
    }

    /**
     * Chains grandpa, then dog, before dogEatsSausage. Inside that method the bare name grandpa
     * means the field, since its parameter is named dog.
     */
    private fun playSausage(mode: UInt) {
        grandpa.whenLoaded {
            dogSausageAt(mode, it)
        }
    }

    private fun dogSausageAt(mode: UInt, grandpa: LandscapeActor) {
        dog.whenLoaded {
            dogEatsSausage(mode, it)
        }
    }

    /**
     * The low bit of mode picks the branch: 1u or 3u make the dog appear and play the scene part,
     * while 0u or 2u let it wander on its own script. In the first branch the dog's script ends
     * with an inline step that re-requests play and finishes at once, and its completion callback
     * then releases the dog. In the second branch the onFinish check throws IllegalStateException
     * if the dog is not allowed to play the scene by then.
     */
    private fun dogEatsSausage(mode: UInt, dog: LandscapeActor) {
        val sceneName = "dog_eats_sausage"

        grandpa.reset()
        this.dog.reset()

        this.dog.setLayer(VillageLayers.Layer.ABOVE_ROAD)

        val scene = SausageScene(grandpa, this.dog)
        scene.prepare()
        grandpa.repoRequestPlay(sceneName)
        grandpa.setVelocityRepo(scene)

        if ((mode and 1u) != 0u) {
            this.dog.setPose(Pose.STAND)
            this.dog.repoRequestPlay(sceneName)
            this.dog.appear()
            val dogScript = DogScript()
            dogScript.add(PartScript(scene.DogPart()))
            dogScript.add(object : ActorScript() {
                override fun doStart() {
                    if ((mode and 1u) != 0u) {
                        this@VillageArena.dog.repoRequestPlay(sceneName)
                    }
                    finish()
                }
            }) {
                dogDoneEating(it)
            }
            this.dog.runScript(dogScript)

        } else {
            this.dog.setPose(Pose.STAND)
            // The dog faces away from the scene's dog direction and moves to the scene's dog
            // layer.
            this.dog.direction = Direction.opposite(scene.getDogDirection())
            this.dog.setLayer(scene.getDogLayer())

            val dogScript = DogScript(this.dog)
            dogScript.onFinish {
                check(this@VillageArena.dog.isPlayAllowed(sceneName))
            }
            this.dog.runScript(dogScript)
        }

        val script = GrandpaScript()
        script.setActor(grandpa)
        val grandpaPart = HumanPartScript(scene.GrandpaPart())
        grandpaPart.setFlags(mode)
        script.add(grandpaPart)

        // When grandpa's script completes, grandpaDoneFeeding releases grandpa's play claim.
        grandpa.runScript(script) {
            grandpaDoneFeeding(it)
        }


    }

    private fun dogDoneEating(it: Script) {
        dog.releasePlay()
    }

    private fun grandpaDoneFeeding(it: Script) {
        grandpa.releasePlay()
    }

    /**
     * Creates a bird from the given name. Once it has loaded, birdFly shows it, adds it to the
     * container and starts its flight script.
     */
    private fun playBirdSound(name: String) {

        birds.create(name).whenLoaded {
            birdFly(it)
        }

    }

    private fun birdFly(bird: LandscapeActor) {
        bird.appear()
        getContainer().addChild(bird)
        bird.runScript(BirdScript())
    }

    /**
     * chickenFlock is reset separately because it is not in actors.
     */
    private fun resetActors() {
        chickenFlock.reset()
        for (actor in actors) {
            actor.reset()
        }
    }

    /**
     * chickenFlock is disposed unconditionally. The list is then cleared, so a later createActors
     * starts from an empty list.
     */
    private fun disposeActors() {
        p("VillageArena.disposeActors()")
        chickenFlock.dispose()
        for (actor in actors) {
            if (!actor.isDisposed) {
                actor.dispose()
            }
        }
        actors.clear()
    }

    private fun dogSetup(ufo: LandscapeActor) {
        this.dog.whenLoaded {
            dogAbduction(it)
        }
    }

    /**
     * Reached through the "ufo_dog" command after the ufo and then the dog have loaded. Both are
     * reset, and the dog starts at x 0 on the yard area's layer with a random facing and a script
     * prepared for abduction.
     */
    private fun dogAbduction(dog: LandscapeActor) {

        this.ufo.reset()
        this.dog.reset()

        this.dog.appear()

        this.dog.setLayer(getArenaContext().getYardArea().getLayer())
        this.dog.worldX = 0f
        this.dog.direction = Direction.random()
        val script = DogScript()
        script.setActor(this.dog)
        script.prepareAbduction()
        this.dog.runScript(script)
    }

    private fun catSetup(ufo: LandscapeActor) {
        this.cat.whenLoaded {
            catAbduction(it)
        }
    }

    /**
     * Does the same for the cat: it starts at x 0 on the yard layer with a random facing and an
     * abduction script.
     */
    private fun catAbduction(cat: LandscapeActor) {
        this.ufo.reset()
        this.cat.reset()
        this.cat.appear()
        this.cat.setLayer(getArenaContext().getYardArea().getLayer())
        this.cat.worldX = 0f
        this.cat.direction = Direction.random()
        val script = CatScript()
        script.setActor(this.cat)
        script.prepareAbduction()
        this.cat.runScript(script)
    }

    private fun cowGoIn(ufo: LandscapeActor) {
        this.cow.whenLoaded {
            cowFlyOff(it)
        }
    }

    /**
     * The cow goes to the ufo area's layer. Its walk range is expanded by the negative of its
     * width, which narrows the span the random start x is drawn from. The script is then marked as
     * an abduction.
     */
    private fun cowFlyOff(cow: LandscapeActor) {
        this.ufo.reset()
        this.cow.reset()
        this.cow.setLayer(getArenaContext().getUfoArea().getLayer())
        this.cow.appear()
        this.cow.direction = Direction.random()
        val range = this.cow.getWalkRange()
        range.expand(-this.cow.width)
        this.cow.worldX = Randoms.inRange(range)
        val script = CowScript()
        script.setActor(this.cow)
        script.setAbduction(true)
        this.cow.runScript(script)
    }

    /**
     * Grandpa is placed at the start of route 0 with a random facing, and his script is prepared
     * for abduction.
     */
    private fun grandpaLand(grandpa: LandscapeActor) {
        this.ufo.reset()
        this.grandpa.reset()
        this.grandpa.appear()
        this.grandpa.setWorldPositionXZ(getVillageMap().getRoute(0).getStart())
        this.grandpa.direction = Direction.random()
        val script = GrandpaScript()
        script.setActor(this.grandpa)
        script.prepareAbduction()
        this.grandpa.runScript(script)
    }

    private fun ufoFly(ufo: LandscapeActor) {
        this.ufo.runScript(UfoFlightScript())
    }

    private fun grandpaFly(ufo: LandscapeActor) {
        grandpa.whenLoaded {
            grandpaLand(it)
        }
    }

    private fun ufoIdle(ufo: LandscapeActor) {
        this.ufo.runScript(AlienScript())
    }

    /**
     * Runs at once, with no load wait and no reset. The same mode flags go on both the script and
     * its roof part.
     */
    private fun playCatRoof(mode: UInt) {
        val script = CatScript(cat)
        script.setFlags(mode)
        val part = AnimalPartScript(CatRoof.Part())
        part.setFlags(mode)
        script.add(part)
        cat.runScript(script)
    }

    private fun playDogPlay(mode: UInt) {
        grandpa.whenLoaded {
            grandpaDogPlay(mode, it)
        }
    }

    /**
     * Facing is 1 or 2 at random. The start x is 40 units from the right edge of the dog's home
     * bounds, on the side opposite Direction.sign: with a right edge of 1000, sign +1 gives 960
     * and sign -1 gives 1040. One of four items is picked for the fetch.
     */
    private fun dogBone(dog: LandscapeActor) {
        this.dog.reset()
        this.dog.appear()
        this.dog.setLayer(VillageLayers.Layer.ABOVE_ROAD)
        this.dog.direction = if (Random.nextBoolean()) 1 else 2
        this.dog.worldX = this.dog.getHomeBounds().getRight() - Direction.sign(this.dog.direction) * 40f
        val script = DogScript()
        val fetch = DogFetchScript()
        fetch.setItem(Randoms.pick(arrayOf("bone", "dinoSkull", "helmet", "chest")))
        script.add(fetch)
        this.dog.runScript(script)
    }

    private fun resetGrandpaWalk(grandpa: LandscapeActor) {
        this.grandpa.reset()
        val script = GrandpaTestScript()
        this.grandpa.runScript(script)

    }

    /**
     * Grandpa registers the scene's name and velocity. Grandma's synced part is performed
     * directly, while grandpa's runs inside a GrandpaScript.
     */
    private fun grandmaPattyCake(mode: UInt, grandma: LandscapeActor) {
        grandpa.reset()
        this.grandma.reset()

        val scene = PattyCakeScene(grandpa, this.grandma)
        scene.prepare()
        grandpa.repoRequestPlay(scene.getSceneName())
        grandpa.setVelocityRepo(scene)


        val grandmaPart = HumanPartScript(scene.GrandmaPart())
        grandmaPart.setSceneName(scene.getSceneName())
        grandmaPart.setFlags(mode)
        grandmaPart.setSynced(true)
        this.grandma.perform(grandmaPart)

        val script = GrandpaScript()
        script.setActor(grandpa)
        val grandpaPart = HumanPartScript(scene.GrandpaPart())
        grandpaPart.setSceneName(scene.getSceneName())
        grandpaPart.setFlags(mode)
        grandpaPart.setSynced(true)
        script.add(grandpaPart)
        grandpa.runScript(script)
    }

    /**
     * Reached from the "cart" command after grandpa has loaded and been reset, and then the horse
     * has loaded. When the cart part completes, cartDone starts grandpa's return script.
     */
    private fun horseCartRide(horse: LandscapeActor) {
        this.horse.reset()
        val script = HorseScript()
        val cart = CartScript()
        cart.setActor(this.horse)
        cart.prepareRide()
        cart.setFlags(1u)
        script.add(cart) {
            cartDone(it)
        }
        this.horse.runScript(script)
    }

    private fun cartDone(it: Script) {
        val script = GrandpaScript()
        script.prepareReturn()
        grandpa.runScript(script)
    }

    /**
     * The weighted choice lists ROAD as its only option. The position is randomized, and one of
     * three gait names is picked for the run.
     */
    private fun horseFastRun(horse: LandscapeActor) {
        this.horse.setLayer(WeightedChoice(arrayOf(0.5f to VillageLayers.Layer.ROAD)).pick())
        this.horse.randomizePosition()
        val script = HorseScript()
        val gait = Randoms.pick(arrayOf("run", "grot", "canter"))
        script.add(GaitScript(gait))
        this.horse.runScript(script)
    }

    /**
     * The target is the current x plus 200–400 units in the horse's facing. For example, x 500
     * with sign +1 and a draw of 300 makes the horse run to 800. Wandering is switched off before
     * the walk starts.
     */
    private fun horseStroll(horse: LandscapeActor) {
        this.horse.reset()
        this.horse.setLayer(getArenaContext().getFieldArea().getLayer())
        this.horse.setWandering(false)
        this.horse.randomizePosition()
        val script = HorseScript()
        val walk = WalkToScript(
            this.horse.worldX + Direction.sign(this.horse.direction) * Randoms.floatBetween(200f, 400f)
        )
        walk.setRunning(true)
        script.add(walk)
        this.horse.runScript(script)
    }

    /**
     * Used by createLoadTask to drop the throwaway butterfly once it has loaded.
     */
    private fun disposeButterfly(butterfly: LandscapeActor) {
        butterfly.dispose()
    }

    /**
     * Grandma performs the portrait script while grandpa performs artist variant 1. Each gets its
     * own flags.
     */
    private fun monaScene(grandma: LandscapeActor) {
        val script = PortraitScript()
        script.setFlags(3u)
        this.grandma.perform(script)
        val artist = ArtistScript(1)
        artist.setFlags(2u)
        grandpa.perform(artist)
    }

    /**
     * Does nothing while the actors-hidden flag, skipActors or staticMode is set. pig, dragon and
     * cat2 are not launched here.
     */
    private fun launchActors() {
        p("VillageArena.launchActors()")
        if (!AppFlags.getActorsHidden().getValue() && !AppFlags.skipActors && !AppFlags.staticMode) {
            chickenFlock.launch()
            grandpa.launch()
            grandma.launch()
            dog.launch()
            cat.launch()
            cow.launch()
            horse.launch()
            tractor.launch()
            ufo.launch()
            yaga.launch()
            witch.launch()
            moroz.launch()
            santa.launch()
        }
    }

    /**
     * Chains grandma, then cat, before grandma plays the clew with the given mode.
     */
    private fun playClew(mode: UInt) {
        grandma.whenLoaded {
            clewStart(mode, it)
        }

    }

    private fun clewStart(mode: UInt, grandma: LandscapeActor) {
        cat.whenLoaded {
            grandmaClew(mode, it)
        }
    }

    private fun grandmaClew(mode: UInt, cat: LandscapeActor) {
        this.grandma.reset()
        this.grandma.playClew(mode)
    }

    /**
     * Switches to the "zmey" variant before running the dragon script. dragonIdle keeps whatever
     * variant is already set.
     */
    private fun dragonStart(dragon: LandscapeActor) {
        this.dragon.setVariant("zmey")
        this.dragon.runScript(DragonScript())
    }

    private fun dragonIdle(dragon: LandscapeActor) {
        this.dragon.runScript(DragonScript())
    }

    private fun babaYagaWalk(yaga: LandscapeActor) {
        this.yaga.runScript(BabaYagaScript())

    }

    private fun witchAct(witch: LandscapeActor) {
        this.witch.runScript(WitchScript())
    }

    /**
     * Santa and Moroz are both started as arrivals with flag 1u, once they have loaded.
     */
    private fun santaWalk(santa: LandscapeActor) {
        val script = SantaScript()
        script.setArrival(true)
        script.setFlags(1u)
        this.santa.runScript(script)
    }

    private fun morozWalk(moroz: LandscapeActor) {
        val script = MorozScript()
        script.setArrival(true)
        script.setFlags(1u)
        this.moroz.runScript(script)

    }

    /**
     * The tractor script is bound to the tractor, forced and prepared before it is run.
     */
    private fun tractorRide(tractor: LandscapeActor) {
        val script = TractorScript()
        script.setFlags(1u)
        script.setActor(this.tractor)
        script.setForced(true)
        script.prepare()
        this.tractor.runScript(script)

    }

    private fun cowWalk(cow: LandscapeActor) {
        this.cow.runScript(CowTestScript())
    }

    /**
     * Follows the same walk computation as horseStroll, but the facing is fixed at 2 and the cow
     * is aligned to the ground first.
     */
    private fun cowStroll(cow: LandscapeActor) {
        this.cow.reset()
        this.cow.setWandering(false)
        this.cow.alignToGround()
        this.cow.setLayer(getArenaContext().getFieldArea().getLayer())
        this.cow.randomizePosition()
        this.cow.direction = 2
        val script = CowScript()
        val walk = WalkToScript(
            this.cow.worldX + Direction.sign(this.cow.direction) * Randoms.floatBetween(200f, 400f)
        )
        walk.setRunning(true)
        script.add(walk)
        this.cow.runScript(script)
    }

    private fun horseRun(horse: LandscapeActor) {
        this.horse.runScript(HorseTestScript())
    }

    private fun catWalk(cat: LandscapeActor) {
        this.cat.reset()
        this.cat.runScript(CatTestScript())
    }

    private fun dogRun(dog: LandscapeActor) {
        this.dog.reset()
        this.dog.runScript(DogTestScript())
    }

    private fun grandmaWalk(grandma: LandscapeActor) {
        this.grandma.reset()
        this.grandma.runScript(GrandmaTestScript())
    }

    private fun pullupsSequence(swings: LandscapeActor) {
        val script = PullupsScript()
        script.setFlags(1u)
        grandpa.perform(script)
    }

    /**
     * Starts the flock, then gives the first stork the main script and the second stork the pair
     * script, both sharing storks.
     */
    private fun storkFly(flock: LandscapeActor) {
        this.storks.getFlock().start()
        this.storks.getFirstStork().runScript(StorkScript(this.storks))
        this.storks.getSecondStork().runScript(StorkPairScript(this.storks))
    }

    /**
     * Resets grandpa only, then waits for the horse before the cart ride.
     */
    private fun cartStart(grandpa: LandscapeActor) {
        this.grandpa.reset()
        this.horse.whenLoaded {
            horseCartRide(it)
        }
    }

    /**
     * The event is cast to a non-null type, so a null event throws. chickenFlock updates only when
     * the delta is flagged all or landscapeChanged, and every other context change is ignored.
     */
    private fun onContextDelta(e: DeltaEvent?) {
        e as DeltaEvent
        val delta = e.delta as LandscapeContextDelta
        val changed = delta.all || delta.landscapeChanged
        if (!changed) return

        this.chickenFlock.update()
    }

    /**
     * Listener for the actors-hidden flag. It posts rebuildOrLaunch through the render context's
     * thread controller instead of running it inside the listener call.
     */
    fun scheduleActorSetup(force: Boolean) {


        getRenderContext().threadController.post {
            rebuildOrLaunch(force)
        }

    }

    /**
     * Spawns a gift for the cow and then looks it up by the cow's name. If none is found, the
     * method returns without running anything.
     */
    private fun runTestOne() {
        spawnGiftFor(cow)

        val script = CowScript()
        val gift = spawner.find(cow.name) ?: return
        script.setActor(cow)
        script.add(AnimalPartScript(CowGift.Part(cow, gift)))
        runScriptWhenReady(cow, script)
    }

    /**
     * Looks the gift up by the literal "grandma". checkNotNull throws IllegalStateException when
     * no gift is found.
     */
    private fun runTestTwo() {
        spawnGiftFor(grandma)
        val script = GrandmaScript()
        val gift = checkNotNull(spawner.find("grandma"))
        script.setActor(grandma)
        script.add(HumanPartScript(GrandmaGift.Part(grandma, gift)))
        runScriptWhenReady(grandma, script)
    }

    private fun runScriptWhenReady(actor: ArenaActor, script: ActorScript) {
        actor.whenLoaded { enterAndRun(actor, script) }
    }

    /**
     * Places the actor at x 200 facing 1 on ABOVE_ROAD, grounded, before running the script.
     */
    private fun enterAndRun(actor: ArenaActor, script: ActorScript) {
        actor.appear()
        actor.worldX = 200f
        actor.alignToGround()
        actor.direction = 1
        actor.setLayer(VillageLayers.Layer.ABOVE_ROAD)
        actor.runScript(script)
    }


    /**
     * force disposes and recreates the actors without launching them, while false only launches
     * the actors that already exist.
     */
    private fun rebuildOrLaunch(force: Boolean) {
        if (force) {
            disposeActors()
            createActors()
        } else {
            launchActors()
        }
    }



    /**
     * Starts the "rain" sound only if it is not already playing, so repeated weather changes do
     * not stack copies. When the weather stops being rain, the sound is stopped.
     */
    private fun updateRain(data: Any?) {
        val isRaining = getLandscapeModel().getMomentModel().getWeather().current.precipitation.isRain()
        if (isRaining) {
            if (!getSoundManager().isPlaying("rain")) getSoundManager().play(ArenaSounds.Sound("rain", null), 8000)
        } else {
            getSoundManager().stop("rain")
        }
    }

    /**
     * Returns early when the actor is already in the requested state, that is a trace present and
     * visible true, or no trace and visible false. Showing adds a named TraceLine to the
     * container, and hiding removes it and clears the actor's trace.
     */
    fun setTraceVisible(actor: LandscapeActor, visible: Boolean) {
        if ((actor.getTrace() != null) == visible) {
            return
        }
        if (visible) {
            val trace = TraceLine(getLandscape().projector, getContainer())
            // rgb(0, 1, 0.2)
            trace.color = 0x00FF33
            trace.alpha = 1f
            trace.setThickness(2f)
            trace.name = actor.name + "_trace"
            getContainer().addChild(trace)
            actor.setTrace(trace)
            return
        }
        // Reaching here means visible is false and a trace exists, so this check cannot fail on
        // its own.
        val trace = checkNotNull(actor.getTrace())
        getContainer().removeChild(trace)
        actor.setTrace(null)
    }



    /**
     * Needs createActors to have run, because it reads the lateinit actors. Each requestLoad
     * result goes through addOrNot. A throwaway butterfly is added too and is disposed once it has
     * loaded. The group is started before it is returned.
     */
    fun createLoadTask(): Task {
        val result = TaskGroup()
        result.addOrNot(storks.requestLoad())
        result.addOrNot(grandpa.requestLoad())
        result.addOrNot(grandma.requestLoad())
        result.addOrNot(chickenFlock.requestLoad())
        result.addOrNot(cat.requestLoad())
        result.addOrNot(dog.requestLoad())

        result.addOrNot(cow.requestLoad())
        result.addOrNot(horse.requestLoad())

        result.addOrNot(ufo.requestLoad())

        result.addOrNot(yaga.requestLoad())
        result.addOrNot(witch.requestLoad())

        val butterfly = Butterfly(butterflies, Butterfly.Kind.BUTTERFLY)
        result.addOrNot(butterfly.whenLoaded { disposeButterfly(butterfly) })

        result.start()
        return result


    }

    private fun grandpaDogPlay(mode: UInt, grandpa: LandscapeActor) {
        this.dog.whenLoaded {
            dogPlayStart(mode, it)
        }
    }

    /**
     * With MpLogger.rd the stick scene repeats once. In the low-bit branch the dog plays the scene
     * part and is released in finishDogStick; otherwise it sits 200 units from the scene centre in
     * the scene's dog direction. scene.begin runs before grandpa's script.
     */
    private fun dogPlayStart(mode: UInt, dog: LandscapeActor) {
        val sceneName = "play_dog_stick"
        this.grandpa.reset()
        this.dog.reset()
        val layer = VillageLayers.Layer.ABOVE_ROAD
        this.dog.setLayer(layer)
        val scene = StickScene(this.grandpa, this.dog)
        scene.prepare()

        if (MpLogger.rd) {
            scene.setRepeatCount(1)
        }

        this.grandpa.repoRequestPlay(sceneName)
        this.grandpa.setVelocityRepo(scene)
        this.dog.direction = Direction.opposite(scene.getDogDirection())
        if ((mode and 1u) != 0u) {
            this.dog.repoRequestPlay(sceneName)
            this.dog.appear()
            val dogScript = DogScript()
            dogScript.setFlags(mode)

            dogScript.add(PartScript(scene.DogPart()))

            dogScript.add(object : ActorScript() {
                override fun doStart() {
                    if ((mode and 1u) != 0u) {
                        this@VillageArena.dog.repoRequestPlay(sceneName)
                    }
                    finish()
                }
            }) {
                finishDogStick(it)
            }
            this.dog.runScript(dogScript)

        } else {
            this.dog.setLayer(layer)

            this.dog.direction = scene.getDogDirection()
            // With centre 600 and sign +1 the dog sits at 800, and with sign -1 at 400.
            this.dog.worldX = scene.getCenterX() + Direction.sign(scene.getDogDirection()) * 200f

            val dogScript = DogScript(this.dog)
            dogScript.setStartPose(Pose.SIT)
            dogScript.onFinish {
                check(this@VillageArena.dog.isPlayAllowed(sceneName))
            }
            this.dog.runScript(dogScript)
        }
        scene.begin()
        val script = GrandpaScript()
        script.setActor(this.grandpa)
        script.add(HumanPartScript(scene.GrandpaPart()).apply {
            setFlags(mode)
        })
        this.grandpa.runScript(script) {
            finishGrandpaStick(it)
        }
    }

    private fun finishDogStick(it: Script) {
        dog.releasePlay()
    }

    private fun finishGrandpaStick(it: Script) {
        grandpa.releasePlay()
    }

    /**
     * Reached from the "sugar" command. It chains grandpa, then dog, before grandpaSausageFlow
     * stages a SugarScene under the scene name "dog_eats_sausage".
     */
    private fun playDogSausage(mode: UInt) {
        grandpa.whenLoaded {
            sugarDogAt(mode, it)
        }
    }

    private fun sugarDogAt(mode: UInt, grandpa: LandscapeActor) {
        dog.whenLoaded {
            grandpaSausageFlow(mode, it)
        }
    }

    /**
     * Follows the same branch structure as dogEatsSausage. Here the dog turns away from the
     * scene's dog direction before either branch, and the else branch adds no placement.
     */
    private fun grandpaSausageFlow(mode: UInt, dog: LandscapeActor) {
        val sceneName = "dog_eats_sausage"
        this.grandpa.reset()
        this.dog.reset()
        this.dog.setLayer(VillageLayers.Layer.ABOVE_ROAD)
        val scene = SugarScene(this.grandpa, this.dog)
        scene.prepare()
        this.grandpa.repoRequestPlay(sceneName)
        this.grandpa.setVelocityRepo(scene)
        this.dog.direction = Direction.opposite(scene.getDogDirection())
        if ((mode and 1u) != 0u) {
            this.dog.appear()
            this.dog.repoRequestPlay(sceneName)
            val dogScript = DogScript()
            dogScript.add(PartScript(scene.DogPart()))

            dogScript.add(object : ActorScript() {
                override fun doStart() {
                    if ((mode and 1u) != 0u) {
                        this@VillageArena.dog.repoRequestPlay(sceneName)
                    }
                    finish()
                }
            }) {
                dogSausageDone(it)
            }
            this.dog.runScript(dogScript)

        } else {
            val dogScript = DogScript(this.dog)
            dogScript.onFinish {
                check(this@VillageArena.dog.isPlayAllowed(sceneName))
            }
            this.dog.runScript(dogScript)
        }
        val script = GrandpaScript()
        script.setActor(this.grandpa)
        script.add(HumanPartScript(scene.GrandpaPart()).apply {
            setFlags(mode)
        })
        this.grandpa.runScript(script) {
            finishGrandpaPlay(it)
        }
    }

    private fun dogSausageDone(it: Script) {
        dog.releasePlay()
    }

    private fun finishGrandpaPlay(it: Script) {
        grandpa.releasePlay()
    }

    companion object {
        var isDebugFlag: Boolean = false
        /**
         * Hide time after which doAppear restarts the actors: 5000 ms when MpLogger.rd is set,
         * 300000 ms (5 minutes) otherwise.
         */
        private val resumeDelayMs: Long = if (MpLogger.rd) 5000 else 300000

    }

}

/*
 * Registers the app's built-in landscapes from text descriptions embedded in the code.
 * DESCRIPTIONS holds one NativeLandscapeDescription per landscape, each wrapping a relaxed
 * JSON-like string that gives its size, horizon, pivots, credits and, for some, extra UI or water
 * settings. load() turns each description into an info object with createInfo(), changes trial
 * settings for two ids, and puts the result into LandscapeInfoCollection. The collection is filled
 * only when load() runs, so code that reads landscapes from it relies on load() having been called
 * first. Nothing else in the object holds state besides the fixed array and a path constant.
 */
package yo.lib.mp.model.landscape

import rs.core.MpLogger

/**
 * Singleton, so the description array is built once, when the object is first accessed.
 */
object NativeLandscapeInfos {

    /**
     * Eleven descriptions, which load() hands to the collection in this array order. The text is
     * not strict JSON: many keys are unquoted, numbers such as width:"960" are quoted strings (the
     * ocean "water" block uses bare numbers), and "about" values contain raw line breaks, so
     * whatever createInfo() uses to read it must accept all of this. The comment above each entry
     * does not always match its id: "classic" has id com.yowindow.village and "village" has
     * com.yowindow.village2. load() matches on the id strings, so renaming an id here silently
     * drops its special handling there. Optional blocks differ per entry: "sky" has no
     * horizonLevel or portrait block, only some entries have a "landscape" block, and only
     * "village" and "ocean" add propertiesUi. Several portrait pivots sit at half the width, for
     * example town 893 = 1786 / 2 and americana 900 = 1800 / 2.
     */
    private val DESCRIPTIONS = arrayOf(
        // classic
        NativeLandscapeDescription(
            """{
    name:"Classic", 
    type:"plugin", 
    id:"com.yowindow.village",
    width:"960", 
    height:"960", 
    horizonLevel:"545",
    "overlayCopyrightBar": "true",
	portrait:{
		pivot:{
			x:"420",
			y:"720"
		},
		undisclosedSize: {
			width:"540",
			height:"0"
		}
	},
    landscape: {
        pivot:{
			x:"480",
			y:"720"
		},
        undisclosedSize: {
            width:"960",
            height:"0"
        }
    },
about:"(C) Example Studio
Art: John Doe
Programming: Jack Coder"
}"""
        ),
        // town
        NativeLandscapeDescription(
            """{
    name: "Town", 
    type: "plugin", 
    id: "com.yowindow.town",
    width: "1786", 
    height: "1200", 
    horizonLevel: "388",
    hudConflictLevel : "731",
    "overlayCopyrightBar": "true",
    about: "(C) Example Studio
Art: Jane Roe, John Doe, Sam Example, Mary Sample
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"893",
			y:"748"
		},
		undisclosedSize: {
			width:"800",
			height:"0"
		}
	}
}"""
        ),
        // village
        NativeLandscapeDescription(
            """{
    name:"Village", 
    type:"plugin", 
    id:"com.yowindow.village2",
    width:"960", 
    height:"960", 
    horizonLevel:"650",
    yMaxPan:"350",
    yMinPan:"180",
    "overlayCopyrightBar": "true",
	portrait:{
		pivot:{
			x:"450",
			y:"750"
		},
		undisclosedSize: {
			width:"310",
			height:"0"
		}
	},
    landscape:{
		pivot: {
			x: "480",
			y:"750"
        },
        undisclosedSize: {
            width:"520",
            height:"0"
        }
    },
        "propertiesUi": [
            {
                "type": "checkBox",
                "id": "show_nav_graph",
                "label": "Navigation graph",
                "default": "false",
                "development": "true"
            },
            {
                "type": "checkBox",
                "id": "show_mood_indicator",
                "label": "Mood indicator",
                "default": "false",
                "development": "true"
            },
            {
                "type": "checkBox",
                "id": "show_foreground",
                "label": "Foreground",
                "default": "true",
                "development": "true"
            }
        ]
        ,
        "actions": {
            defaultCategoryId: "grandpa",
            categories: [
                {
                    "id": "grandpa",
                    "icon": "grandpa_head",
                    "buttons": [
                        "human_skin",
                        "skating",
                        "ski",
                        "snowman",
                        "snowball",
                        "sleigh",
                        "photo",
                        "patty_cake",
                        "workout",
                        "yoga",
                        "@pullups",
                        "fish",
                        "tree",
                        "mushroom",
                        "@ufo_grandpa",
                        "cup",
                        "book",
                        "mona",
                        "pig_chase",
                        "swim",
                        "duck",
                        "sunbathe",
                        "balalayka",
                        "guitar",
                        "artist",
                        "bench",
                        "tamburin",
                        "bucket",
                        "spade",
                        "scythe",
                        "axe",
                        "grandpa"
                    ]
                },
                {
                    "id": "grandma",
                    "icon": "grandma_head",
                    "buttons": [
                        "human_skin",
                        "grandma_skating",
                        "snowball",
                        "swings",
                        "photo",
                        "mona",
                        "clew",
                        "patty_cake",
                        "grandma_yoga",
                        "milk",
                        "@grandma_cat_play",
                        "grandma"
                    ]
                },
                {
                    "id": "animal",
                    "buttons": [
                        "cat",
                        "@cat_fight",
                        "cat_roof",
                        "@grandma_cat_play",
                        "cat_boots",
                        "@ufo_cat",
    
                        "dog",
                        "bone",
                        "dog_play",
                        "@sugar",
                        "@sausage",
                        "@ufo_dog",
            
                        "cow",
                        "milk",
                        "@ufo_cow",
    
                        "horse",
                        "horse_run",
                        "cart",
            
                        "mouse",
    
                        "#crow",
                        "#pigeon",
                        "sparrow",
    
                        "stork",
                        "@stork_baby",
                        "@butterfly",
                        "@firefly",
                        "@bug",
                        "dragonfly"
                    ]
                },
                                {
                    "id": "main",
                    "buttons": [
                        "#1",
                        "#2",
                        "#test_grandpa",
                        "#test_grandma",
                        "#test_dog",
                        "#test_cat",
                        "#test_horse",
                        "#test_cow",
            
                        "moroz",
                        "santa",
                        "tractor",
            
                        "@baba_yaga",
                        "@witch",
                        "@gorynych",
                        "@dragon",
                    
                        "@ufo_flight",
                        "@ufo_alien",
            
                        "#kite"
                    ]
                }
            ]
        },

about:"(C) Example Studio
Art: John Doe, Mary Sample
Programming: Jack Coder"
}"""
        ),
        // americana
        NativeLandscapeDescription(
            """{
    name: "Americana", 
    type: "plugin", 
    id: "com.yowindow.americana",
    width: "1800", 
    height: "1200", 
    horizonLevel: "315",
    hudConflictLevel : "740",
    "overlayCopyrightBar": "true",
    about: "(C) Example Studio
Art: Kate Artist, Tom B. Painter
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"900",
			y:"700"
		},
		undisclosedSize: {
			width:"800",
			height:"0"
		}
	}
}"""
        ),
        // station
        NativeLandscapeDescription(
            """{
    name: "Station", 
    type: "plugin", 
    id: "com.yowindow.station",
    width: "1800", 
    height: "1200", 
    horizonLevel: "370",
    hudConflictLevel : "740",
    "overlayCopyrightBar": "true",
    about: "(C) Example Studio
Art: Kate Artist, Tom B. Painter
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"900",
			y:"700"
		},
		undisclosedSize: {
			width:"800",
			height:"0"
		}
	}
}"""
        ),
        // valley
        NativeLandscapeDescription(
            """{
                name: "Valley", 
                type: "plugin", 
                id: "com.yowindow.valley",
   width: "1280", 
   height: "960", 
   horizonLevel: "310",
   "overlayCopyrightBar": "true",
   about: "(C) Example Studio
Art: John Doe, Bob Drawer
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"570",
			y:"520"
		},
		undisclosedSize: {
			width:"640",
			height:"0"
		}
	}
}"""
        ),
        // seaside
        NativeLandscapeDescription(
            """{name: "Seaside", type: "plugin", id: "com.yowindow.seaside",
    width: "1280", 
    height: "960", 
    horizonLevel: "275",
    "overlayCopyrightBar": "true",
    about: "(C) Example Studio
Art: Bob Drawer, John Doe
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"640",
			y:"520"
		},
		undisclosedSize: {
			width:"640",
			height:"0"
		}
	}
}"""
        ),
        // airport
        NativeLandscapeDescription(
            """{
        name: "Airport", 
        type: "plugin", 
        id: "com.yowindow.airport",
        width: "1600", 
        height: "960", 
        horizonLevel: "350",
        "overlayCopyrightBar": "true",
        about: "(C) Example Studio
Art: Jane Roe, John Doe
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"800",
			y:"520"
		},
		undisclosedSize: {
			width:"640",
			height:"0"
		}
	}
}"""
        ),
        // oriental
        NativeLandscapeDescription(
            """{name: "Pagoda", type: "plugin", id: "com.yowindow.oriental",
   width: "1280", 
   height: "1400", 
   horizonLevel: "795",
   "overlayCopyrightBar": "true",
   about: "(C) Example Studio
Art: Jane Roe, John Doe
Programming: Jack Coder",
	portrait:{
		pivot:{
			x:"680",
			y:"960"
		},
		undisclosedSize: {
			width:"800",
			height:"0"
		}
	}
}"""
        ),
        // ocean
        NativeLandscapeDescription(
            """
{
    name:"Ocean", 
    type:"plugin", 
    id:"com.yowindow.ocean",
    width:"960", 
    height:"200", 
    horizonLevel:"0",
    yMaxPan:"150",
    "overlayCopyrightBar": "true",
    about:"(C) Example Studio",
	portrait:{
		pivot:{
			x:"480",
			y:"178"
		},
		undisclosedSize: {
			width:"400",
			height:"0"
		}
	},
	landscape:{
		pivot:{
			x:"480",
			y:"178"
		},
		undisclosedSize: {
			width:"960",
			height:"0"
		}
	},
    "water": {
        "type": "ocean",
        "horizonLevel": 0,
        "cameraAltitudeMeters": 10,
        "cameraFieldOfViewDegrees": 70,
        "reflectionShift": 0.0,
        "oceanFlowDirectionDegrees" : 0,
        "color":"#0d6ea6"
    },
    "propertiesUi": [
        {
            "type": "checkBox",
            "id": "fishAndShips",
            "label": "Fish and ships",
            "default": "true"
        },
        {
            "type": "checkBox",
            "id": "sand",
            "label": "Sand",
            "default": "true"
        }
        ,
        {
            "type": "checkBox",
            "id": "ice",
            "label": "Ice",
            "default": "false"
        }
    ],
    "surpriseMenuUi": [
        {
            "id": "titanic",
            "label": "Titanic",
            "emoji": "🛳"
        },
        {
            "id": "yellowSubmarine",
            "label": "Yellow submarine",
            "emoji": "🌼"
        }
    ]
    
}"""
        ),
        // sky
        NativeLandscapeDescription(
            """{name: "Sky", type: "plugin", id: "com.yowindow.sky",
        width: "1280", height: "1280",
       "overlayCopyrightBar": "true",
   about: "(C) Example Studio
Art: John Doe
Programming: Jack Coder"
}"""
        )
    )


    /**
     * Builds and registers the info for every description; the trial overrides must happen before
     * put() so the collection receives the adjusted values. Calling it again repeats every
     * createInfo() and put(), and this code does nothing to prevent that.
     */
    fun load() {

        // Iterates the array in declaration order, so entries reach the collection in the same
        // order they are listed above.
        for (description in DESCRIPTIONS) {
            // Each description produces the info object whose id, trialDaysCounter and
            // isRewardedTrial the checks below read and write.
            val info = description.createInfo()

            // Matches the id carried by the created info, not the comment label, with the literal
            // on the left; Kotlin == compares string contents here.
            if ("com.yowindow.station" == info.id) {
                // Set after createInfo(), so these values replace whatever it produced. None of
                // the description strings contain trial keys, which means this code is the only
                // place these trial settings are chosen.
                info.trialDaysCounter = 7
                info.isRewardedTrial = false
            }

            // Same override as for station, written as a separate block. Each id gets its own
            // check, so changing one landscape's trial length does not affect the other.
            if ("com.yowindow.ocean" == info.id) {
                // Seven trial days for ocean, identical to station's value.
                info.trialDaysCounter = 7
                info.isRewardedTrial = false
            }

            if (info.id == "com.yowindow.village2") {
                MpLogger.rd
            }

            // Registers the info after any override, so collection readers see the final trial
            // settings; every description reaches this call whatever the id checks did.
            LandscapeInfoCollection.put(info)
        }
    }

    /**
     * Compile-time constant, so its value is inlined wherever it is read. It is a relative path
     * with no leading or trailing slash, and callers that join it with file names need to add the
     * separator themselves.
     */
    const val ASSETS_SHARE_PATH = "landscape/share"
}

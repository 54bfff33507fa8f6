-- Scene script of the sample theme (stands in for a real theme's script).
-- The engine calls these globals; each one answers through JoyScriptApi, and most leave a trace
-- with saveValue, which reaches the host's JoySysCallObserver.setValue.

-- Touch types of event(): 0 down, 1 move, 2 up.
local TOUCH_DOWN = 0

function scene_init()
	JoyScriptApi.saveValue("scene", "ready")
	-- The skeleton can be dragged onto the button; collide_event reports when they meet.
	JoyScriptApi.setActorFollowXY("walker")
	JoyScriptApi.RegisterCollision("button")
	JoyScriptApi.RegisterCollision("walker")
end

function sys_event(msg)
	JoyScriptApi.saveValue("message", msg)
end

function event(name, type, ax, ay, tx, ty, dx, dy)
	if type ~= TOUCH_DOWN then
		return
	end
	JoyScriptApi.saveValue("touch", name)
	if name == "button" then
		JoyScriptApi.Vibrate()
		JoyScriptApi.playSound("click", false)
		JoyScriptApi.PlayEffect(math.floor(tx), math.floor(ty), "spark.p")
	elseif name == "walker" then
		-- Played once; afterwards the actor goes back to its looping "idle".
		JoyScriptApi.SetActorAction("walker", "wave", false, nil)
	end
end

function event_start(name, ani)
	JoyScriptApi.saveValue("animation_start", name .. ":" .. ani)
end

function event_end(name, ani)
	JoyScriptApi.saveValue("animation_end", name .. ":" .. ani)
end

function collide_event(a, b, how)
	JoyScriptApi.saveValue("collide", a .. "," .. b .. ":" .. how)
end

function effect_complete(kind, file)
	JoyScriptApi.saveValue("effect", kind .. ":" .. file)
end

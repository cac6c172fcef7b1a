// Part of the stand-in for the IM SDK: the address of an actor. Messages queue in order; the
// thread that finds the actor idle runs the queue, so each actor handles one message at a time.
package im.actor.runtime.actors;

import im.actor.runtime.actors.messages.PoisonPill;

import java.util.ArrayDeque;

public class ActorRef {
    private final ActorSystem system;
    private final String path;
    private final Props props;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private Actor actor;
    private ActorScope scope;
    private boolean running;
    private boolean stopped;

    ActorRef(ActorSystem system, String path, Props props) {
        this.system = system;
        this.path = path;
        this.props = props;
    }

    public String getPath() { return path; }

    public void send(Object message) { send(message, null); }

    /**
     * When the actor is idle, the calling thread runs the queue itself, so send returns only after
     * onReceive has run, unlike the SDK, where dispatcher threads drain the mailbox and send
     * returns at once.
     */
    public void send(Object message, ActorRef sender) {
        synchronized (this) {
            if (stopped) return;
            queue.add(new Object[]{message, sender});
            if (running) return;
            running = true;
        }
        while (true) {
            Object[] next;
            synchronized (this) {
                next = queue.poll();
                if (next == null || stopped) {
                    queue.clear();
                    running = false;
                    return;
                }
            }
            deliver(next[0], (ActorRef) next[1]);
        }
    }

    private void deliver(Object message, ActorRef sender) {
        try {
            if (actor == null) {
                scope = new ActorScope(system, this);
                actor = props.create();
                actor.initActor(new ActorContext(scope));
                actor.preStart();
            }
            scope.setSender(sender);
            scope.setMessage(message);
            if (message instanceof PoisonPill) {
                synchronized (this) {
                    stopped = true;
                }
                system.remove(this);
                actor.postStop();
            } else {
                actor.onReceive(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (props.getSupervisor() != null) props.getSupervisor().onActorStopped(this);
        }
    }
}

/*
 * Picks its throw once, at construction, with a fresh Random. nextInt(3) gives 0 to 2, which
 * indexes values() in declaration order, so each of the three throws is equally likely. The throw
 * never changes afterwards.
 */
package com.garvolix.seekliving.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Random;

/**
 * Rock-paper-scissors message: a new one holds a random throw.
 */
public class GuessAttachment implements MsgAttachment {

    public enum Guess {
        Shitou("石头"), Jiandao("剪刀"), Bu("布");

        private final String desc;

        Guess(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Guess value = Guess.values()[new Random().nextInt(Guess.values().length)];

    public Guess getValue() {
        return value;
    }
}

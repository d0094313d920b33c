/*
 * Question type codes, each a one-character string equal to the letter after CODE_ in its name.
 * Case matters: CODE_A is "A" and CODE_a is "a", so String.equals treats them as different codes.
 * The uppercase set skips H, K, O, R, T, Y and Z.
 */
package com.zenreren.ai.test.base.bean;

public interface IQuestionTypeCode {
    String CODE_A = "A";
    String CODE_B = "B";
    String CODE_C = "C";
    String CODE_D = "D";
    String CODE_E = "E";
    String CODE_F = "F";
    String CODE_G = "G";
    String CODE_I = "I";
    String CODE_J = "J";
    String CODE_L = "L";
    String CODE_M = "M";
    String CODE_N = "N";
    String CODE_P = "P";
    String CODE_Q = "Q";
    String CODE_S = "S";
    String CODE_U = "U";
    String CODE_V = "V";
    String CODE_W = "W";
    String CODE_X = "X";
    String CODE_a = "a";
    String CODE_b = "b";
    String CODE_d = "d";
    String CODE_e = "e";
    String CODE_f = "f";
    String CODE_g = "g";
    String CODE_i = "i";
    String CODE_j = "j";
    String CODE_k = "k";
    String CODE_l = "l";
    String CODE_m = "m";
    String CODE_n = "n";
    String CODE_x = "x";
    String CODE_z = "z";
}

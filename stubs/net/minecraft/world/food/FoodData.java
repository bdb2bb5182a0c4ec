// Stand-in for the game's hunger bar (the game is not served here).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void eat(FoodProperties food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        this.foodLevel = level;
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
